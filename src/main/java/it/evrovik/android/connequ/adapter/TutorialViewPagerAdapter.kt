/*
 * Three-page tutorial pager in which every page is a StepTutorialFragment. Each page receives its
 * position from 0 to 2, the possibly null device type, and the shared nextStep callback.
 */
package it.evrovik.android.connequ.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import it.evrovik.android.connequ.ble.devices.helpers.DeviceType
import it.evrovik.android.connequ.ui.tutorial.StepTutorialFragment

class TutorialViewPagerAdapter(
    fragment: Fragment,
    private val deviceType: DeviceType?,
    val nextStep: () -> Unit
) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return StepTutorialFragment(position, deviceType, nextStep)
    }

}
