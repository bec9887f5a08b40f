package com.brarovel.jep;

import java.io.Serializable;

/**
 * A part of a {@link Jep} instance: parser, evaluator, tables, factories and
 * any additional component. Components are held by the serializable Jep
 * instance, so they must be serializable too.
 */
public interface JepComponent extends Serializable {

	/**
	 * Initialises the component with the Jep instance it belongs to. Called
	 * whenever the set of components changes, so it may be called more than once.
	 * @param jep the Jep instance
	 */
	public void init(Jep jep);

	/**
	 * Returns a copy of the component suitable for a light-weight Jep instance.
	 * A component may return itself if it can be shared, or null if it has no
	 * light-weight form.
	 * @return the light-weight component
	 */
	public JepComponent getLightWeightInstance();
}
