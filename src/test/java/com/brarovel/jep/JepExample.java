package com.brarovel.jep;

/**
 * The README example: evaluates an expression with the variables given as name=value.
 * <pre>java -cp target/classes:target/test-classes com.brarovel.jep.JepExample "x^2 + 2x*y" x=3 y=4</pre>
 */
public class JepExample {

	public static void main(String[] args) throws JepException {
		Jep jep = new Jep();
		for (int i = 1; i < args.length; i++) {
			String[] nameValue = args[i].split("=", 2);
			jep.addVariable(nameValue[0], Double.parseDouble(nameValue[1]));
		}
		jep.parse(args[0]);
		System.out.println(jep.evaluate());
	}
}
