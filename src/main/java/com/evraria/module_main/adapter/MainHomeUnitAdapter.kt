/*
 * Binds each unit type returned by the server to one list row. The row shows the unit field and
 * the name field, and a tap hands the row view, its position and the item to the base adapter's
 * click listener.
 */
package com.evraria.module_main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_main.databinding.ItemMainUnitBinding
import com.evraria.module_main.entity.UnitTypeResult

class MainHomeUnitAdapter : BaseRvAdapter<UnitTypeResult, ItemMainUnitBinding>() {
    override fun getViewBinding(
        viewType: Int,
        from: LayoutInflater,
        parent: ViewGroup
    ) = ItemMainUnitBinding.inflate(from, parent, false)

    override fun bindView(
        binding: ItemMainUnitBinding,
        entity: UnitTypeResult,
        position: Int
    ) {
        binding.tvCn.text = entity.unit
        binding.tvEn.text = entity.name
        binding.root.setOnClickListener {
            // The position is the one captured when this row was bound, so it only matches the
            // list until the row is bound again.
            mItemClickListener.itemClick(it, position, entity)
        }
    }

}
