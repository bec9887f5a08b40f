/*
 * Converts a typed number between two units of one measurement category, which the caller passes
 * as an intent extra. initView sends the category to unitViewModel, and observers then fill the
 * unit list, set the starting from/to pair and show results. Tapping either unit label opens a
 * bottom dialog with the unit list, and sIsFromUnit records which side a pick replaces. Edits and
 * the button schedule a debounced conversion on the shared Timer, while the keyboard's done action
 * converts at once.
 */
package com.evraria.module_main.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.show
import com.evraria.module_main.R
import com.evraria.module_main.adapter.MainHomeUnitAdapter
import com.evraria.module_main.databinding.ActivityUnitBinding
import com.evraria.module_main.entity.UnitTypeResult
import com.evraria.module_main.entity.unitViewModel
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import java.util.Timer
import java.util.TimerTask

class UnitActivity : BaseViewModelActivity<ActivityUnitBinding, BaseViewModel>() {

    companion object {
        private const val KEY_TYPE = "TYPE"

        @JvmStatic
        fun start(context: Context?, type: String) {
            // A null context makes this a no-op; the type is read back under KEY_TYPE in initView.
            context?.startActivity(Intent(context, UnitActivity::class.java).putExtra(KEY_TYPE, type))
        }
    }

    /**
     * Assigned only in initDialog, so item clicks, which can only come from the dialog's list,
     * always find it set.
     */
    private lateinit var bottomDialog: CustomDialog

    /**
     * Holds the most recently scheduled task so the next trigger can cancel it, leaving only the
     * last trigger within 500 ms to run.
     */
    private var task1: TimerTask? =null

    /**
     * Overwritten in initView by the intent's category and passed to every unitConversion call.
     */
    private var sType = "longness"

    private val unitAdapter by lazy { MainHomeUnitAdapter() }

    /**
     * One timer thread serves every scheduled task until onDestroy cancels it.
     */
    private val timer = Timer()

    /**
     * True means a pick in the dialog replaces the source unit, false the target unit.
     */
    private var sIsFromUnit = true

    override fun createViewBinding(): ActivityUnitBinding {
        return ActivityUnitBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView() {
        val bundleExtra = getString(KEY_TYPE)
        if (bundleExtra == null) {
            finish()
        } else {
            unitViewModel.unitType(bundleExtra)
            sType = bundleExtra
        }

        // Allows digits and one decimal point, e.g. "2.5", but offers no sign key.
        binding.etInputNum.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        // Each new list replaces the adapter data and resets the pair to its first two entries, so
        // the list must hold at least two units.
        unitViewModel.unitTypeResult.observe(this, {
            unitAdapter.refreshData(it.toMutableList())
            unitViewModel.unitTransition(it[0], it[1])
        })

        unitViewModel.unitFromToTo.observe(this, { item ->
            binding.tvFrom.text = item.first.name
            binding.tvTo.text = item.second.name
        })

        binding.ivTransition.setOnClickListener {
            // Swaps source and target; it needs unitFromToTo to have been set by the list observer
            // first.
            unitViewModel.unitTransition(unitViewModel.unitFromToTo.value!!.second, unitViewModel.unitFromToTo.value!!.first)
        }

        binding.tvFrom.setOnClickListener {
            sIsFromUnit = true
            initDialog()
        }

        binding.tvTo.setOnClickListener {
            sIsFromUnit = false
            initDialog()
        }

        unitAdapter.setOnListClickListener(object : BaseRvAdapter.OnListClickListener<UnitTypeResult> {
            override fun itemClick(view: View, position: Int, data: UnitTypeResult) {
                if (sIsFromUnit) {
                    // The label shows data.unit at once, and the unitFromToTo observer then
                    // overwrites it with the unit's name.
                    binding.tvFrom.text = data.unit
                    unitViewModel.unitTransition(data, unitViewModel.unitFromToTo.value!!.second)
                } else {
                    binding.tvTo.text = data.unit
                    unitViewModel.unitTransition(unitViewModel.unitFromToTo.value!!.first, data)
                }
                bottomDialog.dismiss()
            }
        })

        binding.btnCal.setOnClickListener {
            // The button restarts the 500 ms delay rather than converting directly.
            task1?.cancel()
            startTimer1()
        }

        binding.etInputNum.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Typing "12.5" quickly schedules and cancels four tasks, so only one conversion
                // runs.
                task1?.cancel()
                startTimer1()
            }

        })

        binding.etInputNum.setOnEditorActionListener { _, actionId, event ->
            if (actionId != EditorInfo.IME_ACTION_DONE && event?.keyCode != KeyEvent.KEYCODE_ENTER) {
                return@setOnEditorActionListener false
            }
            cal()
            return@setOnEditorActionListener true
        }

        unitViewModel.unitConversionResult.observe(this, {
            // An empty string is how the view model reports a failed conversion.
            if (it != "") {
                binding.tvResult.show()
                binding.tvResult.text = it
            } else {
                toastShort("转换失败")
            }
        })

    }

    private fun initDialog() {
        // A new dialog is built on each tap, but it reuses the same adapter and its data.
        bottomDialog = CustomDialog.build()
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_main_two_botom) {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        val rv = v.findViewById<RecyclerView>(R.id.rvUnit)
                        rv.adapter = unitAdapter
                        rv.layoutManager = object : LinearLayoutManager(this@UnitActivity) {
                            // The list itself never scrolls; the dialog is half the screen height,
                            // e.g. 2000 px gives 1000 px.
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(Color.parseColor("#4D000000"))
                .setHeight((ScreenUtils.getAppScreenHeight() * 0.5).toInt())
                .show()
    }

    private fun cal() {
        val unitFrom = unitViewModel.unitFromToTo.value!!.first.unit
        val unitTo = unitViewModel.unitFromToTo.value!!.second.unit
        val inputNum = binding.etInputNum.text.toString()
        // Blank input stops here; other text goes to the view model as a raw string.
        if (inputNum.isBlank()) {
            toastShort("请输入合适的数字")
            return
        }
        unitViewModel.unitConversion(inputNum, unitFrom, unitTo, sType)
    }

    // Runs the conversion on the UI thread 500 ms after the last trigger
    private fun startTimer1() {
        val task = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer thread, and cal reads views, so it has to be posted
                // back.
                ThreadUtils.runOnUiThread {
                    cal()
                }
            }
        }
        task1 = task
        timer.schedule(task,500)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending cal from running after destruction; a cancelled Timer cannot
        // schedule again.
        task1?.cancel()
        timer.cancel()
    }
}
