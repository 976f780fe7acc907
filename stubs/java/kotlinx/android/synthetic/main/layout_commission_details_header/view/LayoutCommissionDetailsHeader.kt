/*
 * Stand-in for the Kotlin Android Extensions views of layout layout_commission_details_header (the synthetic plugin
 * does not exist for Kotlin 2.x): each property finds the view of the same id inside the view.
 */
package kotlinx.android.synthetic.main.layout_commission_details_header.view

import android.view.View
import android.widget.TextView
import com.garnoza.a37e_mall.R

val View.tvAmount: TextView get() = findViewById<TextView>(R.id.tvAmount)!!
val View.tvAveragePrice: TextView get() = findViewById<TextView>(R.id.tvAveragePrice)!!
val View.tvDeal: TextView get() = findViewById<TextView>(R.id.tvDeal)!!
val View.tvGrossPrice: TextView get() = findViewById<TextView>(R.id.tvGrossPrice)!!
val View.tvPrice: TextView get() = findViewById<TextView>(R.id.tvPrice)!!
val View.tvServicePrice: TextView get() = findViewById<TextView>(R.id.tvServicePrice)!!
val View.tvStatus: TextView get() = findViewById<TextView>(R.id.tvStatus)!!
val View.tvTime: TextView get() = findViewById<TextView>(R.id.tvTime)!!
val View.tvType: TextView get() = findViewById<TextView>(R.id.tvType)!!
