/*
 * Holds one global, nullable ServiceCallback that any code can set or read.
 */
package it.evrovik.android.connequ.helpers

import it.evrovik.android.connequ.interfaces.ServiceCallback

object ServiceHandler {


    var serviceCallback: ServiceCallback? = null


}
