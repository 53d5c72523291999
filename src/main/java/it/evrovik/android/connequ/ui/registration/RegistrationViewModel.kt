/*
 * Builds a customer-creation request from the registration form values and passes it to the
 * inherited createAccount. The marketing choice sets both the subscription state and the opt-in
 * level. The one password fills both password fields.
 */
package it.evrovik.android.connequ.ui.registration

import android.os.Bundle
import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.model.AcceptMarketing
import it.evrovik.android.connequ.model.CustomerBodyRequest
import it.evrovik.android.connequ.model.CustomerCreateBodyRequest

class RegistrationViewModel() : BaseViewModel() {

    override fun bindData(arguments: Bundle) {
    }

    fun signInUser(name: String, surname: String, email: String, psw: String, marketing: Boolean) {
        // true gives "subscribed" with "single_opt_in"; false gives "not_subscribed" with a null
        // opt-in level.
        val acceptMarketing = AcceptMarketing(
            state = if (marketing) "subscribed" else "not_subscribed",
            optInLevel = if (marketing) "single_opt_in" else null,
        )
        val request = CustomerCreateBodyRequest(
            customerBodyRequest = CustomerBodyRequest(
                firstName = name,
                lastName = surname,
                email = email,
                password = psw,
                passwordConfirmation = psw,
                acceptsMarketing= acceptMarketing,
                tags = "app2023"
            )
        )
        createAccount(request)
    }
}
