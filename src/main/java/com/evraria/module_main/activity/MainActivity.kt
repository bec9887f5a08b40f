/*
 * Shows the home screen's unit types from unitList in a vertical RecyclerView, each row with its
 * icon and name. Tapping a row opens UnitActivity for that row's type. The adapter is an anonymous
 * subclass of BaseRvAdapter defined inline.
 */
package com.evraria.module_main.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_main.R
import com.evraria.module_main.databinding.ItemUnitBinding
import com.evraria.module_main.entity.UnitDTO
import com.evraria.module_main.entity.unitList

/**
 * 首页：单位类型列表，点击进入该类型的换算
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_home)
        val typeAdapter = object : BaseRvAdapter<UnitDTO, ItemUnitBinding>() {
            override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup) =
                ItemUnitBinding.inflate(from, parent, false)

            override fun bindView(binding: ItemUnitBinding, entity: UnitDTO, position: Int) {
                binding.ivPic.setImageResource(entity.icon)
                binding.tvName.text = entity.name
                // The click handler is set per row in bindView, so it uses the entity of the row
                // being bound. The adapter's own listener field is not needed.
                binding.root.setOnClickListener { UnitActivity.start(this@MainActivity, entity.type) }
            }
        }
        // refreshData only swaps the list. Rows appear once the adapter is attached to the
        // RecyclerView below.
        typeAdapter.refreshData(unitList)
        findViewById<RecyclerView>(R.id.rv_unit_type).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = typeAdapter
        }
    }
}
