package app.list

import android.view.View

/** A row shown before its item is loaded; the adapters give it no click listener. */
abstract class PlaceholderViewHolder(itemView: View) : BaseListAdapter.BaseViewHolder<Any?>(itemView)
