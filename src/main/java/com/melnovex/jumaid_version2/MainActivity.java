/*
 * Demo screen whose two buttons each start a login through a fresh LoginPresenter, passing the
 * activity itself as the result receiver. At creation it also registers itself as the Callback of
 * a SessionManager, and it shows a toast with the message of any LoginResponse pushed through that
 * callback. The first button logs in with fixed credentials, and the second with whatever
 * SessionManager(context) supplies.
 */
package com.melnovex.jumaid_version2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.model.response.PublicKey;
import com.melnovex.jumaid_version2.presenter.LoginPresenter;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;

public class MainActivity extends Activity implements Tsessionable.Callback, LoginResponseCallBack {
    Tsessionable tSession;
    Button button;
    Button button2;
    LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jumaid_activity_main);
        button = (Button) findViewById(R.id.login);
        button2 = (Button) findViewById(R.id.login2);
        // Creates a SessionManager with this activity registered as its Callback.
        tSession = TsessionHelper.init(this, this);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                test();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new presenter, and login() then builds a new SessionExcutor
                // with its own thread pool.
                loginPresenter = new LoginPresenter(getApplicationContext(), MainActivity
                        .this);

                loginPresenter.login();
            }
        });

    }

    @Override
    public void callbackSession(String session) {

    }

    @Override
    public void callbackRequestSession(String session) {

    }

    @Override
    public void callbackLoginResponse(String response) {

    }

    @Override
    public void callbackToken(String token) {

    }

    @Override
    public void callbackPublickey(PublicKey publicKey) {

    }

    @Override
    public void callbackLogout(Boolean logout) {

    }

    public void test() {
        loginPresenter = new LoginPresenter(getApplicationContext(), MainActivity
                .this);
        loginPresenter.login("13000000000", "your_password");
    }

    /**
     * Presenter results arrive here on a pool thread, and this implementation takes no action on
     * them.
     */
    @Override
    public void callBack(LoginResponse response) {

    }

    @Override
    public void callbackLoginResponse(LoginResponse loginResponse) {
        Toast.makeText(this, loginResponse.getMessage(), Toast.LENGTH_LONG).show();
    }


}
