/*
 * Stand-in for the Kotlin Android Extensions views of layout activity_commission_details (the synthetic plugin
 * does not exist for Kotlin 2.x): each property finds the view of the same id in the activity.
 */
package kotlinx.android.synthetic.main.activity_commission_details

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.andview.refreshview.XRefreshView
import com.garnoza.a37e_mall.R

val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val Activity.refreshView: XRefreshView get() = findViewById<XRefreshView>(R.id.refreshView)!!
val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
