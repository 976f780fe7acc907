/*
 * Stand-in for the Kotlin Android Extensions views of layout fragment_commission_list (the synthetic plugin
 * does not exist for Kotlin 2.x): each property finds the view of the same id in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_commission_list

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.andview.refreshview.XRefreshView
import com.garnoza.a37e_mall.R

val Fragment.recyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.recyclerView)!!
val Fragment.refreshView: XRefreshView get() = view!!.findViewById<XRefreshView>(R.id.refreshView)!!
val Fragment.tvNullData: TextView get() = view!!.findViewById<TextView>(R.id.tvNullData)!!
