/*
 * Answers every account-framework request with null. The app's account is therefore only an entry,
 * with no properties, credentials or tokens to manage.
 */
package sync

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

/**
 * The authenticator behind AuthenticatorService. The app's account holds no credentials, so there
 * is nothing to add, confirm, update or hand out: each request answers null (no result).
 */
class AccountAuthenticator(context: Context) : AbstractAccountAuthenticator(context) {
    /**
     * No settings screen is offered for this account type.
     */
    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    /**
     * Returning null here opens no add-account screen.
     */
    override fun addAccount(
        response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?,
        requiredFeatures: Array<out String>?, options: Bundle?
    ): Bundle? = null

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    /**
     * No token is ever issued, because the account holds no credentials to exchange.
     */
    override fun getAuthToken(
        response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?
    ): Bundle? = null

    /**
     * With no token types, there is no label to show.
     */
    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?
    ): Bundle? = null

    override fun hasFeatures(
        response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?
    ): Bundle? = null
}
