/*
 * View model for the add-device screen; bindData ignores its arguments.
 */
package it.evrovik.android.connequ.ui.add_device

import android.os.Bundle
import it.evrovik.android.connequ.base.BaseViewModel

class AddDeviceViewModel : BaseViewModel() {
    override fun bindData(arguments: Bundle) {}
}
