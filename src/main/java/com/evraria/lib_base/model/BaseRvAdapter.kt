/*
 * Shows a list of rows in a RecyclerView with one ViewBinding per row. Subclasses create the
 * binding in getViewBinding and fill it in bindView. refreshData swaps the whole list and redraws
 * every row. The click listener is only stored here; nothing in this class calls it.
 */
package com.evraria.lib_base.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * RecyclerView 适配器基类：每行一个 ViewBinding
 */
abstract class BaseRvAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseRvAdapter.BindingHolder<VB>>() {

    interface OnListClickListener<T> {
        fun itemClick(view: View, position: Int, data: T)
    }

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    private var data: MutableList<T> = mutableListOf()

    /**
     * lateinit, so reading it before setOnListClickListener has run throws.
     */
    lateinit var mItemClickListener: OnListClickListener<T>

    abstract fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): VB

    abstract fun bindView(binding: VB, entity: T, position: Int)

    /**
     * Keeps the caller's list object rather than a copy. notifyDataSetChanged rebinds every row,
     * with no per-item change events.
     */
    fun refreshData(list: MutableList<T>) {
        data = list
        notifyDataSetChanged()
    }

    fun setOnListClickListener(listener: OnListClickListener<T>) {
        mItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(getViewBinding(viewType, LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        bindView(holder.binding, data[position], position)
    }

    override fun getItemCount() = data.size
}
