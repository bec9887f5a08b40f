/*
 * Runs a calculator screen. Key presses append text to the equation field, and Enter parses and
 * evaluates it with the fragment's one Jep, showing the result or an error word. The M keys add
 * the result field to a memory value, subtract it, or clear the memory. setMemory keeps the memory
 * and its label in step, and format prints whole doubles without a decimal part.
 */
package com.evraria.module_main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brarovel.jep.Jep
import com.brarovel.jep.JepException
import com.evraria.module_main.databinding.FragmentMainThreeBinding

/**
 * 计算器：按键拼出算式，= 用表达式库计算，M 键操作记忆值
 */
class MainThreeFragment : Fragment() {

    /** 整个生命周期只用这一个 Jep */
    private val jep = Jep()

    private var memory = 0.0

    private lateinit var binding: FragmentMainThreeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMainThreeBinding.inflate(inflater, container, false)
        with(binding) {
            val appends = mapOf(
                rlKeyNum0 to "0", rlKeyNum1 to "1", rlKeyNum2 to "2", rlKeyNum3 to "3", rlKeyNum4 to "4",
                rlKeyNum5 to "5", rlKeyNum6 to "6", rlKeyNum7 to "7", rlKeyNum8 to "8", rlKeyNum9 to "9",
                rlKeyPoint to ".", rlKeyPlus to "+", rlKeySub to "-", rlKeyMul to "*", rlKeyDiv to "/",
                rlKeyKhLeft to "(", rlKeyKhRight to ")"
            )
            // Each key appends its text at the end of the field, not at the cursor.
            appends.forEach { (key, text) -> key.setOnClickListener { etEquation.append(text) } }
            rlKeyBackspace.setOnClickListener { etEquation.setText(etEquation.text.toString().dropLast(1)) }
            rlKeyClear.setOnClickListener {
                etEquation.setText("")
                tvResult.text = ""
            }
            rlKeyEnter.setOnClickListener { tvResult.text = evaluate(etEquation.text.toString()) }
            // A result that is not a number, such as the error word or an empty field, adds 0.
            rlKeyMPlus.setOnClickListener { setMemory(memory + (tvResult.text.toString().toDoubleOrNull() ?: 0.0)) }
            rlKeyMSub.setOnClickListener { setMemory(memory - (tvResult.text.toString().toDoubleOrNull() ?: 0.0)) }
            rlKeyMClear.setOnClickListener { setMemory(0.0) }
            rlKeyMDisplay.setOnClickListener { etEquation.append(format(memory)) }
        }
        setMemory(0.0)
        return binding.root
    }

    /**
     * Only JepException is caught; any other exception from parsing or evaluating propagates.
     */
    private fun evaluate(equation: String): String = try {
        jep.parse(equation)
        format(jep.evaluate())
    } catch (e: JepException) {
        "错误"
    }

    private fun setMemory(value: Double) {
        memory = value
        binding.tvMNum.text = "M ${format(value)}"
    }

    /**
     * For example, 4.0 prints as 4 and 2.5 stays 2.5. Whole values of 1e15 or more keep Double's
     * own form, and non-doubles such as booleans or vectors print with toString.
     */
    private fun format(value: Any?): String =
        if (value is Double && value == Math.rint(value) && Math.abs(value) < 1e15) value.toLong().toString()
        else value.toString()
}
