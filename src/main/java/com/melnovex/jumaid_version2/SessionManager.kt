/*
 * Manages a user's login session with the server by fetching a server public key, encrypting the
 * device ID and password with its modulus and exponent, and signing in with either a saved
 * auto-login token or a mobile number and password. The blocking entry points requestSession and
 * requestSessionWithInterface choose the path by mode. A reply with code 0 writes the login
 * response JSON, the session ID and the next auto-login token into three storage objects, which
 * later reads and logout use. Registered Tsessionable callbacks hear each stored value that is
 * read, each password login reply and each logout. The enqueue-based variants run in the
 * background and store nothing.
 */
package com.melnovex.jumaid_version2

import android.content.Context
import android.os.Binder
import android.os.Process
import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSON
import com.orhanobut.hawk.Hawk
import com.melnovex.jumaid_version2.exception.NoPublicKeyException
import com.melnovex.jumaid_version2.exception.TimeOutException
import com.melnovex.jumaid_version2.model.LoginModel
import com.melnovex.jumaid_version2.model.request.LoginData
import com.melnovex.jumaid_version2.model.response.LoginResponse
import com.melnovex.jumaid_version2.model.response.PublicKey
import com.melnovex.jumaid_version2.presenter.LoginDataHolder
import com.melnovex.jumaid_version2.presenter.LoginView
import com.melnovex.jumaid_version2.request.api.ApiClient
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack
import com.melnovex.jumaid_version2.request.callback.PublicKeyCallBack
import com.melnovex.jumaid_version2.request.callback.SessionCallBack
import com.melnovex.jumaid_version2.utils.EncryptUtils
import com.melnovex.jumaid_version2.utils.LoginResponseStorage
import com.melnovex.jumaid_version2.utils.PreferenceUtil
import com.melnovex.jumaid_version2.utils.SessionStorage
import com.melnovex.jumaid_version2.utils.TokenStorage
import com.melnovex.jumaid_version2.utils.Util

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The mode and credentials set at construction decide which blocking sign-in path requestSession()
 * takes, and the persisted values live in the three storage objects under the key fields below.
 */
class SessionManager : DeviceIdInterface,Tsessionable {
    /**
     * Each store holds one value under its own key: the login response as JSON, the session ID, or
     * the next auto-login token. The blocking logins write all three together, only on a response
     * code of 0, and requestLogout clears all three together, only when logout succeeds.
     */
    val loginResponseStorage: LoginResponseStorage = LoginResponseStorage()
    val tokenStorage: TokenStorage= TokenStorage()
    val sessionStorage: SessionStorage = SessionStorage()
    val loginCacheName: String = "loginCache"
    /**
     * Reads and writes of a store must use the same key for a value to be found again.
     */
    val loginResponseKey: String= "LoginResponse"
    val tokenKey: String = "JumaToken"
    val sessionKey: String = "JumaSession"
    /**
     * Set only by the four-argument constructor; otherwise it stays empty, and loginEx still
     * stamps that empty value onto the LoginData it sends.
     */
    var authKey:String = ""
    /**
     * Callbacks are notified in registration order; the same callback can be added more than once
     * and is then called once per entry.
     */
    var tcallbacks: ArrayList<Tsessionable.Callback> = ArrayList()
    /**
     * Filled only by the four-argument constructor; requestSession() takes the credential path
     * only when this and password are both non-empty.
     */
    internal var mobileNumber:String = ""
    internal var password:String = ""
    /**
     * Empty means not yet known: the request methods fill it from Util.getDeviceId on first use,
     * unless setDeviceId has supplied a value.
     */
    internal var deviceId:String = ""
    /**
     * Source of credentials for the private login(deviceNo, publicKey) used in modes 1 and 2 of
     * requestSessionWithInterface; if it was never set, the !! there fails and surfaces as
     * TimeOutException.
     */
    internal var loginDataHolder : LoginDataHolder? = null

    /**
     * dialog显示模式 0：自动请求登录接口模式，不需要用户输入；模式1: 自动请求登录接口模式，需要用户输入按钮；模式2: 非自动模式，需要用户输入；
     */
    var mode = 0
    /**
     * Credentials for the mode-0 fallback in requestSessionWithInterface; loginEx overwrites this
     * object's password with the encrypted form.
     */
    internal var loginData = LoginData()
    /**
     * showLogin is called before each credential sign-in in mode 1, and in mode 2 only on the
     * requestSessionWithInterface path.
     */
    internal var loginView: LoginView = LoginViewImp()
    internal val context: Context

    /**
     * Mode 0 with no stored credentials, so requestSession() goes to requestSessionWithInterface.
     * Hawk and PreferenceUtil are set up here, after the field initialisers have already created
     * the storage objects.
     */
    constructor(context: Context) {
        this.context = context
        this.mode = 0
        Hawk.init(context).build()
        PreferenceUtil.init(context)
    }
    /**
     * Mode 2 with credentials, so requestSession() takes the credential path while both mobile
     * number and password are non-empty.
     */
    constructor(context: Context, authKey: String, mobileNumber: String, password: String) {
        this.context = context
        this.mobileNumber = mobileNumber
        this.password = password
        mode = 2
        this.authKey = authKey
        Hawk.init(context).build()
        PreferenceUtil.init(context)
    }

    /**
     * Hands out the enclosing SessionManager through a Binder, so holders of this binder reach the
     * same instance and its stored state.
     */
    inner class LocalBinder : Binder() {
        val getTsession: SessionManager
            get() = this@SessionManager
    }

    /**
     * Blocks on the network through requestLogout.
     */
    override fun logout(): Boolean {
        return requestLogout()
    }

    override fun registCallback(callBack: Tsessionable.Callback) {
        tcallbacks.add(callBack)
    }

    /**
     * Removes one matching entry. The cast lets a null argument through, which matches nothing
     * because registCallback only adds non-null values.
     */
    override fun unregistCallback(callback: Tsessionable.Callback?) {
        (tcallbacks as MutableCollection<Tsessionable.Callback?>).remove(callback)
    }

    fun setLoginDataHolder(loginDataHolder: LoginDataHolder) {
        this.loginDataHolder = loginDataHolder
    }

    fun setLoginView(loginView: LoginView) {
        this.loginView = loginView
    }

    /**
     * 获取服务器公钥
     */
    fun getPublicKey(publicKeyCallBack: PublicKeyCallBack) {
        // Runs in the background via enqueue. The callback fires only for a 2xx reply and gets the
        // body, which may be null; on a network failure the error is only printed and the callback
        // never runs.
        ApiClient.service.publicKey().enqueue(object : Callback<PublicKey> {
            override fun onResponse(call: Call<PublicKey>, response: Response<PublicKey>) {
                val result = response.raw()
                val body = response.body()
                if (result.isSuccessful()) {
                    try {
                        publicKeyCallBack.callBack(body)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onFailure(call: Call<PublicKey>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Blocking variant. A non-2xx reply returns a fresh PublicKey whose code is the HTTP status,
     * for example 500, which the callers' getCode() == 0 check rejects. Any exception, including a
     * network error or a null body on a 2xx reply, becomes NoPublicKeyException.
     */
    override fun getPublicKey(): PublicKey? {
        var publicKey: PublicKey? = PublicKey()
        try {
            val call = ApiClient.service.publicKey()
            val result = call.execute()
            if (result.raw().isSuccessful()) {
                publicKey = result.body()!!
            }else{
                publicKey!!.setCode(result.code())
            }
        }catch (e:Exception){
            throw NoPublicKeyException("获取公钥失败")
        }
        return publicKey
    }

    /**
     * 登录请求
     */
    fun login(authKey: String, deviceNo: String, mobileNumber: String, password: String , loginCallBack : LoginResponseCallBack) {
        // The password is sent as passed in; this path encrypts nothing, stores nothing and
        // notifies no registered callback. The given callback runs only for a 2xx reply.
        val body = LoginModel(authKey, deviceNo, mobileNumber, password)
        ApiClient.service.login(body).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                val result = response.raw()
                val loginKey = response.body()
                if (result.isSuccessful()) {
                    try {
                        loginCallBack.callBack(loginKey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * With an empty mobile number no request is made and a default LoginResponse comes back. Every
     * failure, including a null publicKey, a network error or a null body, is rethrown as
     * TimeOutException.
     */
    @Throws(Exception::class)
    private fun login(authKey: String, deviceNo: String, mobileNumber: String, password: String , publicKey: PublicKey?) : LoginResponse {
        var loginEntry : LoginResponse = LoginResponse()
        try {
            if(!TextUtils.isEmpty(mobileNumber)){
                if(publicKey == null){
                    throw NullPointerException()
                }
                val newPassword = EncryptUtils.encryptDataString(password,publicKey.getData().getModulus(),publicKey.getData().getExponent())
                val body = LoginModel(authKey, deviceNo, mobileNumber, newPassword)
                val call = ApiClient.service.login(body)
                val result = call.execute()
                // Callbacks hear every 2xx reply whatever its code, but storage is written only
                // for code 0. On a non-2xx reply the returned entry instead carries the HTTP
                // status, for example 401.
                if (result.raw().isSuccessful()) {
                    loginEntry = result.body()!!
                    Log.e("SessionManager", ">>>login请求结果：" + loginEntry.getCode())
                    if (loginEntry.getCode() == 0) {
                        loginResponseStorage.put(loginResponseKey, Util.javabeanToJson(loginEntry))
                        sessionStorage.put(sessionKey, result.body()!!.getData().loginEcoUser.getSessionId())
                        tokenStorage.put(tokenKey, result.body()!!.getData().nextAutoLoginToken)
                    }
                    for (callback in tcallbacks) {
                        callback.callbackLoginResponse(result.body()!!)
                    }
                }else{
                    loginEntry.setCode(result.code())
                }
            }
        }catch (e:Exception){
            throw TimeOutException("登录超时")
        }
        return loginEntry
    }

    /**
     * Stamps the given authKey and device number onto loginData and replaces its password with the
     * encrypted one. The caller's object is changed in place, so afterwards its password no longer
     * holds the plain value. An empty mobile number or password means no request and a default
     * LoginResponse.
     */
    @Throws(Exception::class)
    private fun loginEx(authKey: String, deviceNo: String, loginData: LoginData , publicKey: PublicKey?) : LoginResponse {
        var loginEntry : LoginResponse = LoginResponse()
        try {
            if(loginData != null && !TextUtils.isEmpty(loginData.getMobileNumber()) && !TextUtils.isEmpty(loginData.getPassword())){
                var tempPassword = loginData.getPassword()
                if(publicKey == null){
                    throw NullPointerException()
                }
                val newPassword = EncryptUtils.encryptDataString(tempPassword,publicKey.getData().getModulus(),publicKey.getData().getExponent())
                loginData.setAuthKey(authKey)
                loginData.setDeviceNo(deviceNo)
                loginData.setPassword(newPassword)
                // The bean is turned into a JSON string and parsed back into a JSON object, so the
                // request body carries the LoginData's serialised properties.
                val json = JSON.toJSONString(loginData)
                val call = ApiClient.service.login(JSON.parseObject(json))
                val result = call.execute()
                // Result handling matches the mobile-number login: storage on code 0, callbacks on
                // any 2xx reply, and the HTTP status as the code otherwise. Any exception becomes
                // TimeOutException.
                if (result.raw().isSuccessful()) {
                    loginEntry = result.body()!!
                    Log.e("SessionManager", ">>>login请求结果：" + loginEntry.getCode())
                    if (loginEntry.getCode() == 0) {
                        loginResponseStorage.put(loginResponseKey, Util.javabeanToJson(loginEntry))
                        sessionStorage.put(sessionKey, result.body()!!.getData().loginEcoUser.getSessionId())
                        tokenStorage.put(tokenKey, result.body()!!.getData().nextAutoLoginToken)
                    }
                    for (callback in tcallbacks) {
                        callback.callbackLoginResponse(result.body()!!)
                    }
                }else{
                    loginEntry.setCode(result.code())
                }
            }
        }catch (e:Exception){
            throw TimeOutException("登录超时")
        }
        return loginEntry
    }


    /**
     * Reads credentials from loginDataHolder, encrypts the held password in place and sets the
     * device number, leaving authKey as the holder has it. Although it declares
     * NoPublicKeyException, every failure here, a missing holder included, leaves as
     * TimeOutException.
     */
    @Throws(NoPublicKeyException::class)
    private fun login(deviceNo: String , publicKey: PublicKey?): LoginResponse {
        var loginEntry : LoginResponse = LoginResponse()

        try {
            val loginData : LoginData = loginDataHolder!!.getData()
            if(!TextUtils.isEmpty(loginData.getMobileNumber())){
                var tempPassword = loginData.getPassword()
                if(publicKey == null){
                    throw NullPointerException()
                }
                val newPassword = EncryptUtils.encryptDataString(tempPassword,publicKey.getData().getModulus(),publicKey.getData().getExponent())
                loginData.setPassword(newPassword)
                loginData.setDeviceNo(deviceNo)
                val json = JSON.toJSONString(loginData)
                val call = ApiClient.service.login(JSON.parseObject(json))

                val result = call.execute()
                if (result.raw().isSuccessful()) {
                    loginEntry = result.body()!!
                    Log.e("SessionManager", ">>>login请求结果：" + loginEntry.getCode())
                    if (loginEntry.getCode() == 0) {
                        Log.e("SessionManager", ">>>登录成功...")
                        val token = loginEntry.getData().nextAutoLoginToken
                        loginResponseStorage.put(loginResponseKey, Util.javabeanToJson(loginEntry))
                        sessionStorage.put(sessionKey, result.body()!!.getData().loginEcoUser.getSessionId())
                        tokenStorage.put(tokenKey, token)
                    }
                    for (callback in tcallbacks) {
                        callback.callbackLoginResponse(result.body()!!)
                    }
                }else{
                    loginEntry.setCode(result.code())
                }
            }
        }catch (e:Exception){
            throw TimeOutException("登录超时")
        }
        return loginEntry
    }

    /**
     * 令牌登录请求
     */
    fun tokenLogin(deviceNo: String, token: String, sessionLoginCallBack : SessionCallBack){
        // The callback gets only the session ID from a 2xx reply. A null body or missing data
        // throws inside the try and is printed, so the callback is skipped, and nothing is stored.
        val map = hashMapOf<String, String>("deviceNo" to deviceNo, "token" to token)
        ApiClient.service.tokenLogin(map).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                val result = response.raw()
                if (result.isSuccessful()) {
                    try {
                        val loginEntry = response.body()!!
                        sessionLoginCallBack.callBack(loginEntry.getData().loginEcoUser.getSessionId())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Unlike the password logins, it does not notify callbacks. On code 0 the stored token is
     * replaced by nextAutoLoginToken from the reply, so the next token login reads the new value
     * through getToken.
     */
    @Throws(NoPublicKeyException::class)
    private fun tokenLogin(deviceNo: String, token: String): LoginResponse {
        var loginEntry : LoginResponse = LoginResponse()
        try {
            val map = hashMapOf<String, String>("deviceNo" to deviceNo, "token" to token)
            val call = ApiClient.service.tokenLogin(map)

            Log.e("SessionManager", ">>>开始调用tokenLogin")

            val result = call.execute()

            if (result.raw().isSuccessful()) {
                loginEntry = result.body()!!
                Log.e("SessionManager", ">>>请求结果threadName:" + Thread.currentThread().getName()+",thread id:"+Process.myTid())
                Log.e("SessionManager", ">>>tokenLogin请求结果：" + loginEntry.getCode())
                if (loginEntry.getCode() == 0) {
                    val nextAutoLoginToken = loginEntry.getData().nextAutoLoginToken
                    loginResponseStorage.put(loginResponseKey, Util.javabeanToJson(loginEntry))
                    sessionStorage.put(sessionKey, result.body()!!.getData().loginEcoUser.getSessionId())
                    tokenStorage.put(tokenKey, nextAutoLoginToken)
                }
            }else{
                loginEntry.setCode(result.code())
            }
        }catch (e:Exception){
            throw TimeOutException("登录超时")
        }
        return loginEntry
    }

    /**
     * 取外部设置模式，手动登录
     */
    fun requestSession(loginMode: Int, authKey: String, loginData: LoginData) : LoginResponse {
        // Ends either with a LoginResponse or with a TimeOutException: every exception raised
        // inside, NoPublicKeyException included, is printed and replaced by the final throw.
        // getToken also fires callbackToken here, and every network call blocks, so this must run
        // off the main thread.
        try {
            val token = getToken()
            val publicKey = getPublicKey()
            if(TextUtils.isEmpty(deviceId)){
                deviceId = Util.getDeviceId(context)
            }
            Log.e("SessionManager", ">>>time:" + System.currentTimeMillis()+",设备号："+deviceId+",threadName:"+Thread.currentThread().getName()+",thread id:"+Process.myTid())
            // The device ID is encrypted with the same public key as the password before any login
            // sends it.
            if(publicKey != null && publicKey.getCode() == 0){
                val newDeviceNo = EncryptUtils.encryptDataString(deviceId,publicKey.getData().getModulus(),publicKey.getData().getExponent())
                // Example in mode 1 with a stored token: if tokenLogin returns data with
                // nextAutoLoginToken set, that reply is returned; otherwise the login view is
                // shown and loginEx runs with the given credentials. In mode 0 a failed token
                // login falls past every branch below to the TimeOutException.
                if (loginMode == 0 || loginMode == 1) {
                    if(!TextUtils.isEmpty(token)){
                        val tokenEntry = tokenLogin(newDeviceNo,token!!)
                        if(tokenEntry.getData() != null){
                            val tLogin = tokenEntry.getData()
                            if(tLogin.nextAutoLoginToken != null){
                                return tokenEntry
                            }
                        }
                        if (loginMode == 1) {
                            Log.e("SessionManager", ">>>token已过期，转至登录")
                            loginView.showLogin()
                            return loginEx(authKey, newDeviceNo, loginData , publicKey)
                        }
                    }
                }

                /**
                 * 判断为空登录
                 */
                if(TextUtils.isEmpty(token) && loginMode == 1){
                    // Mode 1 with no stored token goes straight to the credential login; in mode 0
                    // an empty token ends in TimeOutException.
                    Log.e("SessionManager", ">>>缺少token信息,转至登录")
                    loginView.showLogin()
                    return loginEx(authKey, newDeviceNo, loginData , publicKey)
                }

                // Mode 2 skips the token entirely and, on this path, does not call showLogin. Any
                // other mode value reaches the TimeOutException.
                if (loginMode == 2) {
                    Log.e("SessionManager", ">>>手动登录")
                    return loginEx(authKey , newDeviceNo, loginData , publicKey)
                }

            }else{
                throw NoPublicKeyException("获取公钥失败")
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        throw TimeOutException("登录超时")
    }

    /**
     * 基础调用
     */
    override fun requestSessionWithInterface(loginMode: Int) : LoginResponse? {
        // Unlike requestSession, this method does not catch exceptions from the helpers: a bad
        // public key surfaces as NoPublicKeyException and login failures as TimeOutException.
        var loginEntry : LoginResponse? = null

        val token = getToken()
        // Only a null token in mode 0 returns null without touching the network. An empty but
        // non-null token goes on and, in mode 0, reaches the LoginData fallback.
        if(token == null && loginMode == 0){
            return  loginEntry
        }

        val publicKey = getPublicKey()
        if(TextUtils.isEmpty(deviceId)){
            deviceId = Util.getDeviceId(context)
        }
        Log.e("SessionManager", ">>>time:" + System.currentTimeMillis()+",设备号："+deviceId+",threadName:"+Thread.currentThread().getName()+",thread id:"+Process.myTid())
        if(publicKey != null && publicKey.getCode() == 0){
            val newDeviceNo = EncryptUtils.encryptDataString(deviceId,publicKey.getData().getModulus(),publicKey.getData().getExponent())
            Log.e("SessionManager", ">>>已加密设备号：$deviceId")
            // Mode 1 example: a token login returning no data, or data without nextAutoLoginToken,
            // shows the login view and signs in with loginDataHolder's credentials rather than the
            // loginData field.
            if (loginMode == 0 || loginMode == 1) {
                if(!TextUtils.isEmpty(token)){
                    loginEntry = tokenLogin(newDeviceNo,token!!)
                    if(loginEntry?.getData() != null){
                        var tLogin: LoginResponse.data? = null
                        if(loginEntry != null){
                            tLogin = loginEntry.getData()
                        }
                        if(tLogin!!.nextAutoLoginToken != null){
                            return loginEntry
                        }
                    }
                    Log.e("SessionManager", ">>>token已过期，转至登录")
                    if(loginMode ==1){
                        loginView.showLogin()
                        return login(newDeviceNo , publicKey)
                    }
                }
                if(TextUtils.isEmpty(token) && loginMode == 1){
                    Log.e("SessionManager", ">>>缺少token信息,转至登录")
                    loginView.showLogin()
                    return login(newDeviceNo , publicKey)
                }

                // Reached in mode 0 when the token is empty or the token login failed: signs in
                // with the credentials given to setLoginData.
                if(loginData != null){
                    // Only null fields are rejected here; empty strings pass, and loginEx then
                    // returns a default LoginResponse without making a request.
                    if(loginData.getMobileNumber() != null && loginData.getPassword() != null){
                        return loginEx(authKey, newDeviceNo, loginData , publicKey)
                    }
                }

            }
            // Mode 2 ignores the token and signs in through loginDataHolder after showing the
            // login view. Modes other than 0, 1 and 2, and mode-0 cases without usable LoginData,
            // end in TimeOutException.
            if (loginMode == 2) {
                Log.e("SessionManager", ">>>手动登录")
                loginView.showLogin()
                return login(newDeviceNo , publicKey)
            }
        }else{
            throw NoPublicKeyException("获取公钥失败")
        }

        throw TimeOutException("登录超时")
    }


    /**
     * When both constructor credentials are non-empty, a fresh LoginData built from them goes to
     * requestSession with the current mode (2 unless mode was changed); otherwise
     * requestSessionWithInterface(mode) runs.
     */
    override fun requestSession(): LoginResponse? {
        val loginResponse: LoginResponse?
        if(!TextUtils.isEmpty(mobileNumber) && !TextUtils.isEmpty(password)){
            val loginData = LoginData(mobileNumber,password,authKey)
            loginResponse = requestSession(mode,authKey,loginData)
        }else{
            loginResponse = requestSessionWithInterface(mode)
        }
        return loginResponse
    }

    /**
     * Each read also pushes the value, possibly null, to every registered callback, so
     * requestLogout's call here fires these notifications too.
     */
    override fun getSession(): String? {
        val session = sessionStorage.get(sessionKey)
        for (callback in tcallbacks) {
            callback.callbackSession(session)
        }
        return session
    }

    override fun getLoginResponse(): String? {
        val result = loginResponseStorage.get(loginResponseKey)
        for (callback in tcallbacks) {
            callback.callbackLoginResponse(result)
        }
        return result
    }

    /**
     * requestSession and requestSessionWithInterface call this first, so callbacks see the token
     * before each sign-in attempt.
     */
    override fun getToken(): String? {
        val token = tokenStorage.get(tokenKey)
        for (callback in tcallbacks) {
            callback.callbackToken(token)
        }
        return token
    }

    /**
     * Blocks on the network, and errors from execute are not caught here. ApiClient.sessionId is
     * set to the stored session, possibly null, before the call is built, and reading it fires
     * callbackSession.
     */
    fun requestLogout(): Boolean {
        ApiClient.sessionId = getSession()
        val call = ApiClient.service.logout()
        val result = call.execute()
        // The stores are cleared only when the HTTP reply succeeds and its body code is 0; any
        // other outcome keeps the session, token and login response and sends false to callbacks.
        // A 2xx reply with no body throws from the !! instead.
        if (result.raw().isSuccessful && result.body()!!.getCode() == 0) {
            sessionStorage.clear()
            tokenStorage.clear()
            loginResponseStorage.clear()
            for (callback in tcallbacks) {
                callback.callbackLogout(true)
            }
            return true
        } else {
            for (callback in tcallbacks) {
                callback.callbackLogout(false)
            }
            return false
        }
    }

    /**
     * Replaces the credentials for requestSessionWithInterface's mode-0 fallback, which then
     * encrypts this object's password in place.
     */
    override fun setLoginData(loginData: LoginData) {
        this.loginData = loginData
    }

    /**
     * A non-empty ID stops the request methods from looking one up; an empty string makes them
     * fetch it again from Util.getDeviceId.
     */
    override fun setDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

}
