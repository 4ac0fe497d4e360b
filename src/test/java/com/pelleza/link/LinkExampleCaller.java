/*
 * An activity that starts Link for a result and records what comes back. openLink initialises Link
 * with a token and then opens it with request code 1. onActivityResult hands every result to a
 * result handler built with that same code. Each of the handler's four outcomes prints one
 * prefixed line and adds it to printed, which tests read to see which outcome arrived.
 */
package com.pelleza.link;

import android.app.Activity;
import android.content.Intent;

import com.pelleza.linkbase.models.BaseLinkConfiguration;
import com.pelleza.linkbase.models.PlaidEnvironment;
import com.pelleza.linkbase.models.PlaidLinkActivityResultHandler;
import com.pelleza.linkbase.models.PlaidOptions;
import com.pelleza.plog.LogLevel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The README's example caller: it opens Link with a token and prints what comes back. */
public class LinkExampleCaller extends Activity {
    static final int LINK_REQUEST = 1;
    /**
     * Package-private so tests in the same package can read the lines in the order they arrived.
     */
    final List<String> printed = new ArrayList<>();

    private final PlaidLinkActivityResultHandler handler = new PlaidLinkActivityResultHandler(LINK_REQUEST,
            connection -> print("connected: " + connection.getPublicToken()),
            cancellation -> print("exited: " + cancellation.getStatus()),
            apiError -> print("error: " + apiError.getErrorCode()),
            exception -> print("failed: " + exception.getMessage()));

    void openLink(String token, BaseLinkConfiguration configuration) {
        // Initialisation must come before openLink. It sets WARN logging, the sandbox environment
        // and the token the session is started with.
        Plaid.initialize(getApplication(), new PlaidOptions(LogLevel.WARN, PlaidEnvironment.SANDBOX, token));
        Plaid.openLink(this, configuration, LINK_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All results are forwarded; the handler was given LINK_REQUEST, the same code openLink
        // uses.
        handler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns Unit.INSTANCE because the lambdas above stand for Kotlin functions returning Unit,
     * and Java code implementing such a function must return that value itself.
     */
    private Unit print(String line) {
        System.out.println(line);
        printed.add(line);
        return Unit.INSTANCE;
    }
}
