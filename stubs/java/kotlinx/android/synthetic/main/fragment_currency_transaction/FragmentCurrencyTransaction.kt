/*
 * Stand-in for the Kotlin Android Extensions views of layout fragment_currency_transaction (the synthetic plugin
 * does not exist for Kotlin 2.x): each property finds the view of the same id in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_currency_transaction

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.View
import com.garnoza.a37e_mall.R

val Fragment.root: View get() = view!!.findViewById<View>(R.id.root)!!
val Fragment.tabLayout: TabLayout get() = view!!.findViewById<TabLayout>(R.id.tabLayout)!!
