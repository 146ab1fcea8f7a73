/*
 * Wraps the account HTTP endpoints as static, asynchronous calls: token auto-login, login, logout,
 * registration, verification codes, passwords, identity authentication, member group and WeChat
 * binding. Each call builds a request model and sends it through XUtils Post, Get or UpLoadFile.
 * Most callbacks then post a typed message carrying Status, IsSuccess, StatusMessage and any
 * payload. Successful logins and registrations write shared state: the AppConfig login flag, user
 * name and user id persisted through CommonShaprefererence, the per-user MemberInfo and token, and
 * the UserUtil singleton's login flag; clearUserInfo reverses most of this. Results arrive only in
 * callbacks, so callers must wait for the posted message rather than read state right after a
 * call.
 */
package com.teldetix.loveshare.logic;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.teldetix.loveshare.common.XUtils;
import com.teldetix.loveshare.common.cache.AuthenticationInfoCache;
import com.teldetix.loveshare.common.data.CommonShaprefererence;
import com.teldetix.loveshare.common.eventbusmsg.AutoLoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.CancellationAccountMsg;
import com.teldetix.loveshare.common.eventbusmsg.ChangeNumberMsg;
import com.teldetix.loveshare.common.eventbusmsg.ForgetpasswdMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetAuthenticationMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetMyMemberGroupMsg;
import com.teldetix.loveshare.common.eventbusmsg.LoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.LogoutMsg;
import com.teldetix.loveshare.common.eventbusmsg.MemberInfoMsg;
import com.teldetix.loveshare.common.eventbusmsg.ModifypasswdMsg;
import com.teldetix.loveshare.common.eventbusmsg.SignupMsg;
import com.teldetix.loveshare.common.eventbusmsg.UploadAuthenticationMsg;
import com.teldetix.loveshare.common.eventbusmsg.VerifyCodeMsg;
import com.teldetix.loveshare.common.eventbusmsg.WechatBindingForLoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.WechatBindingForLogoutMsg;
import com.teldetix.loveshare.common.eventbusmsg.WechatRegisteredMsg;
import com.teldetix.loveshare.common.eventbusmsg.WechatUnbundlingMsg;
import com.teldetix.loveshare.common.http.HttpURL;
import com.teldetix.loveshare.common.http.Result;
import com.teldetix.loveshare.common.http.callback.ApiExceptionHandler;
import com.teldetix.loveshare.common.http.callback.ObjectResultCallback;
import com.teldetix.loveshare.common.http.model.request.AuthenticationRequestInfo;
import com.teldetix.loveshare.common.http.model.request.AutoLogonRequestInfo;
import com.teldetix.loveshare.common.http.model.request.CancellationAccountRequestInfo;
import com.teldetix.loveshare.common.http.model.request.ChangeNumberRequestInfo;
import com.teldetix.loveshare.common.http.model.request.ChangePasswordRequestInfo;
import com.teldetix.loveshare.common.http.model.request.FindPasswordRequestInfo;
import com.teldetix.loveshare.common.http.model.request.RegisterRequsetInfo;
import com.teldetix.loveshare.common.http.model.request.SignInByRegisteredRequestInfo;
import com.teldetix.loveshare.common.http.model.request.SignInRequestInfo;
import com.teldetix.loveshare.common.http.model.request.VerifyCodeRequestInfo;
import com.teldetix.loveshare.common.http.model.request.VerifyCodeWithTypeRequestInfo;
import com.teldetix.loveshare.common.http.model.request.WechatBindingForLoginRequstInfo;
import com.teldetix.loveshare.common.http.model.request.WechatBindingForLogoutRequestInfo;
import com.teldetix.loveshare.common.http.model.request.WechatRegisteredReoutqustInfo;
import com.teldetix.loveshare.common.http.model.response.AuthenticationInfo;
import com.teldetix.loveshare.common.http.model.response.MemberGroupInfo;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.common.utils.LoginTokenUtils;
import com.teldetix.loveshare.common.utils.OldAppDatas;
import com.teldetix.loveshare.common.utils.PasswdUtils;
import com.teldetix.loveshare.config.AppConfig;
import com.teldetix.loveshare.config.FareRullerUtils;
import com.velmerix.slmall.userapp.android.v2.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public enum  AccountLogic {

	/**
	 * No constants: the enum only holds static methods and cannot be instantiated.
	 */
	;

	/**
	 * Tag for every LogUtils debug line in this class.
	 */
	private static final String TAG = "APIAccount";

	/**
	 * 自动登录
	 */
	public static void autoLogin(){
		// Does nothing but log when UserUtil already reports a login, so a running session is
		// never replaced by a background login.
		if (!UserUtil.getInstance().isLogin()) {
			// On an old install the token comes from OldAppDatas' stored data instead of the
			// per-user token store; an empty value sends no request.
			if (OldAppDatas.isOldApp()) {
				LogUtils.d(TAG,"旧版本开始后台登录");
				String token = OldAppDatas.getData();
				if (!TextUtils.isEmpty(token)){
					autoLogin(token);
				}
			}else {
				LogUtils.d(TAG,"新版本开始后台登录");
				AppConfig appConfig = CommonShaprefererence.getAppConfig();
				// The new-install path needs both the persisted login flag and a non-empty token
				// saved under the current AppConfig user id; after clearUserInfo the flag is
				// false, so any leftover token is ignored.
				if (appConfig.isLogin()) {
					// 获取Token
					String token = LoginTokenUtils.getToken(appConfig.getUserId());
					if (TextUtils.isEmpty(token)){
						LogUtils.d(TAG,"后台登录失败，token为空");
					}else {
						autoLogin(token);
					}
				}else {
					LogUtils.d(TAG,"用户未登录，取消自动登录");
				}
			}
		}else {
			LogUtils.d(TAG,"已登录，取消后台登录。");
		}
	}

	/**
	 * Data carries the login token, the same field saveMemberInfo stores as the token; memberInfo
	 * itself must be non-null.
	 */
	public static void autoLogin(MemberInfo memberInfo) {
		autoLogin(memberInfo.Data);
	}

	/**
	 * 自动登录
	 */
	public static void autoLogin(@NonNull final String token) {
		// The @NonNull annotation is not enforced, so an empty token is checked here; it is only
		// logged and no request is sent.
		if (!TextUtils.isEmpty(token)) {
			XUtils.Post(HttpURL.Account.AutoLogon, new AutoLogonRequestInfo(token), new ObjectResultCallback<MemberInfo>(MemberInfo.class) {
				@Override
				public void onObjectSuccess(Result<MemberInfo> result) {
					// Runs on every server reply, whether or not it reports success.
					OldAppDatas.setOldApp();
					LogUtils.d(TAG,"后台登录"+(result.IsSuccess?"成功":"失败_"+result.StatusMessage));
					if (result.IsSuccess){
						// Token相关
						MemberInfo memberInfo = result.result;
						// The reply's Data is stored as the new token under the member's Index,
						// which becomes the AppConfig user id below, so the next autoLogin() reads
						// it back with getToken(appConfig.getUserId()).
						LoginTokenUtils.saveToken(memberInfo.Index,memberInfo.Data);

						// 用户登录相关
						AppConfig appConfig = CommonShaprefererence.getAppConfig();
						appConfig.setLogin(true);
						UserUtil.getInstance().login();
						appConfig.setLoginUser(memberInfo.Username);
						appConfig.setUserId(memberInfo.Index);
						CommonShaprefererence.setAppConfig(appConfig);

						// 用户信息相关
						CommonShaprefererence.setMemberInfo(memberInfo.Index, memberInfo);
					}
					// Posted on both success and failure, and only after AppConfig and the member
					// info are written, so listeners that read them see the new user.
					post(new AutoLoginMsg(result.Status,result.IsSuccess, result.StatusMessage,result.result));
				}

				@Override public void onError(Throwable e, boolean isOnCallback) {
					// Network or parse failures first go to the base handler, then a failure
					// message of the same class built by ApiExceptionHandler is posted, so
					// listeners hear back in either outcome; every later onError follows this
					// pattern.
					super.onError(e, isOnCallback);
					post(ApiExceptionHandler.getErrMsg(e, AutoLoginMsg.class));
				}
			});
		}else {
			LogUtils.d(TAG,"token 为"+token);
		}
	}

	/**
	 * 使用密码登录
	 *
	 * @param phone
	 * @param passwd
	 */
	public static void loginByPasswd(String phone, String passwd) {
		// The unused credential is passed as null; signInByRegistered sends both fields as given.
		signInByRegistered(phone, passwd, null);
	}

	/**
	 * 使用验证码登录
	 *
	 * @param phone
	 * @param validCode
	 */
	public static void loginByVerifyCode(String phone, String validCode) {
		// The password slot is null, so the server checks only the code.
		signInByRegistered(phone, null, validCode);
	}

	/**
	 * 认证登录
	 *
	 * @param phone
	 * @param passwd
	 * @param validCode
	 */
	public static void longinByAuthcation(String phone, String passwd, String validCode) {
		// Sends both password and code, for a login that needs both.
		signInByRegistered(phone, passwd, validCode);
	}

	/**
	 * 用户登录
	 *
	 * @param phone
	 * @param passwd
	 * @param validCode
	 */
	@Deprecated
	private static void login(final String phone, final String passwd, String validCode) {
		// Argument order here is phone, code, password, unlike SignInByRegisteredRequestInfo,
		// which takes user name, password, code.
		SignInRequestInfo info = new SignInRequestInfo(phone, validCode, passwd);
		XUtils.Post(HttpURL.Account.SignIn, info, new ObjectResultCallback<MemberInfo>(MemberInfo.class) {
			@Override public void onObjectSuccess(Result<MemberInfo> result) {
				// The message is posted before AppConfig and UserUtil are updated below; autoLogin
				// instead posts after writing them.
				post(new LoginMsg(result.Status, result.IsSuccess, result.StatusMessage, result.result));
				if ((result.IsSuccess)) {
					LogUtils.d(TAG,"登录成功: 准备配置自动登录");
					MemberInfo memberInfo = result.result;
					// 用户登录相关
					AppConfig appConfig = CommonShaprefererence.getAppConfig();
					appConfig.setLogin(true);
					appConfig.setLoginUser(memberInfo.Username);
					appConfig.setUserId(memberInfo.Index);

					//密码相关
					if (TextUtils.isEmpty(passwd)) {
						LogUtils.d(TAG,"登录成功: 配置自动登录失败：密码为空，使用验证码登录。");
						PasswdUtils.saveUserPasswd(memberInfo.Index, passwd);
					}else {
						LogUtils.d(TAG,"登录成功: 配置自动登录成功。");
					}


					CommonShaprefererence.setAppConfig(appConfig);
					CommonShaprefererence.setMemberInfo(memberInfo.Index, memberInfo);

					// This path saves no token, so a later autoLogin() has nothing to send for
					// this user.
					UserUtil.getInstance().login();
				} else {
					LogUtils.d(TAG,"登录失败。");
					// A rejected login clears only the UserUtil flag; AppConfig is left unchanged.
					UserUtil.getInstance().logout();
				}
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, LoginMsg.class));
			}
		});
	}

	/**
	 * 用户登录
	 * @param username
	 * @param passwd
	 * @param validCode
	 */
	private static void signInByRegistered(final String username, final String passwd, String validCode) {
		SignInByRegisteredRequestInfo info = new SignInByRegisteredRequestInfo(username, passwd, validCode);
		XUtils.Post(HttpURL.Account.SignInByRegistered, info, new ObjectResultCallback<MemberInfo>(MemberInfo.class) {
			@Override public void onObjectSuccess(Result<MemberInfo> result) {
				OldAppDatas.setOldApp();

				// The message echoes the user name, password and code that were sent, so a
				// listener can tell which login method produced it.
				post(new LoginMsg(username, passwd
						, validCode
						, result.Status, result.IsSuccess, result.StatusMessage, result.result));
				if ((result.IsSuccess)) {
					LogUtils.d(TAG,"登录成功: 准备配置自动登录");
					// saveMemberInfo writes the config, token and member info and sets the
					// UserUtil login flag; it runs after the message is posted.
					saveMemberInfo(result.result);
				} else {
					LogUtils.d(TAG,"登录失败。");
					// A rejected login clears only the UserUtil flag; the persisted AppConfig and
					// token are untouched.
					UserUtil.getInstance().logout();
				}
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, LoginMsg.class));
			}
		});
	}

	/**
	 * 用户登出
	 */
	public static void logout() {
		// Local state is cleared only when the server reports success; a failed or errored
		// sign-out leaves the user logged in locally, while clearUserInfo gives a local-only
		// logout.
		XUtils.Get(HttpURL.Account.SignOut,new ObjectResultCallback<Object>(Object.class) {
			@Override public void onObjectSuccess(Result<Object> result) {
				post(new LogoutMsg(result.Status, result.IsSuccess,result.StatusMessage));
				if (result.IsSuccess){
					clearUserInfo();
				}
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, LogoutMsg.class));
			}
		});
	}

	/**
	 * 临时登出
	 */
	public static void clearUserInfo() {
		AppConfig appConfig = CommonShaprefererence.getAppConfig();
		// The id is read before it is set to null below, because it is needed to overwrite that
		// user's cached MemberInfo.
		String userId = appConfig.getUserId();
		UserUtil.getInstance().logout();
		appConfig.setLogin(false);
		appConfig.setLoginUser(null);
		appConfig.setUserId(null);
		CommonShaprefererence.setAppConfig(appConfig);
		// An empty MemberInfo replaces the cached one; the saved token in LoginTokenUtils is not
		// removed here.
		CommonShaprefererence.setMemberInfo(userId, new MemberInfo());
	}

	/**
	 * 获取验证码
	 */
	@Deprecated
	public static void getCode(String phone) {
		// The payload string is forwarded as is in VerifyCodeMsg; getCodeByType is the typed
		// variant.
		XUtils.Post(HttpURL.Account.SendVerifyCode, new VerifyCodeRequestInfo(phone), new ObjectResultCallback<String>(String.class) {
			@Override public void onObjectSuccess(Result<String> result) {
				post(new VerifyCodeMsg(result.Status, result.IsSuccess, result.StatusMessage,result.result));
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, VerifyCodeMsg.class));
			}
		});
	}

	/**
	 * 获取各种验证码
	 * @param phone
	 * @param type
	 */
	public static void getCodeByType(final String phone, String type) {
		// The type string reaches the server unchanged; the same VerifyCodeMsg is posted as for
		// getCode.
		XUtils.Post(HttpURL.Account.SendVerifyCodeByType, new VerifyCodeWithTypeRequestInfo(phone, type), new ObjectResultCallback<String>(String.class) {
			@Override public void onObjectSuccess(Result<String> result) {
				post(new VerifyCodeMsg(result.Status, result.IsSuccess, result.StatusMessage,result.result));
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, VerifyCodeMsg.class));
			}
		});
	}

	/**
	 * 更改密码
	 */
	public static void modifyPasswd(final String oldPasswd, final String newpasswd1, final String newpasswd2, String checkcode) {
		// The request carries only the check code and the first new password.
		XUtils.Post(HttpURL.Account.ChangePassword, new ChangePasswordRequestInfo(checkcode,newpasswd1), new ObjectResultCallback<Object>(Object.class) {
			@Override public void onObjectSuccess(Result<Object> result) {
				if (result.IsSuccess){
					// The user id is read when the reply arrives, not when the call was made, and
					// the password is stored only on success.
					PasswdUtils.saveUserPasswd(CommonShaprefererence.getAppConfig().getUserId(),newpasswd1);
				}
				post(new ModifypasswdMsg(result.Status, result.IsSuccess, result.StatusMessage));
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, ModifypasswdMsg.class));
			}
		});
	}

	/**
	 * 忘记密码
	 */
	public static void forgetPasswd(final String phone, final String newpasswd1, final String newpasswd2, String checkcode) {
		// The reply is posted whether or not the local password was updated.
		XUtils.Post(HttpURL.Account.ChangePasswordByUserName, new FindPasswordRequestInfo(phone,newpasswd1,checkcode), new ObjectResultCallback<Object>(Object.class) {
			@Override public void onObjectSuccess(Result<Object> result) {
				// Saved under the user id in AppConfig only when that user is the phone's account.
				if (result.IsSuccess && phone.equals(CommonShaprefererence.getAppConfig().getLoginUser())){
					PasswdUtils.saveUserPasswd(CommonShaprefererence.getAppConfig().getUserId(),newpasswd1);
				}
				post(new ForgetpasswdMsg(result.Status, result.IsSuccess, result.StatusMessage));
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, ForgetpasswdMsg.class));
			}
		});
	}

	/**
	 * 获取用户登录IP
	 */
	public static void getClientIp() {
		// Runs only while logged in; the IP is stored in UserUtil on success and nothing is
		// posted, in either outcome.
		if (UserUtil.getInstance().isLogin()) {
			LogUtils.d(TAG,"登录，获取用户外网IP.");
			XUtils.Get(HttpURL.Account.GetClientIP, new ObjectResultCallback<String>(String.class) {
				@Override
				public void onObjectSuccess(Result<String> result) {
					if (result.IsSuccess) {
						UserUtil.getInstance().setIp(result.result);
					}
				}
			});
		}else {
			LogUtils.d(TAG,"未登录，取消获取外网IP.");

		}
	}

	/**
	 * 获取用户信息
	 */
	public static void getMyInfo() {
		// Skipped while logged out, and then no message is posted at all.
		if (UserUtil.getInstance().isLogin()){
			LogUtils.d(TAG,"已登录，刷新用户信息.");
			XUtils.Get(HttpURL.Account.GetMyInfo, new ObjectResultCallback<MemberInfo>(MemberInfo.class) {
				@Override public void onObjectSuccess(Result<MemberInfo> result) {
					if (result.IsSuccess) {
						MemberInfo memberInfo = result.result;
						CommonShaprefererence.setMemberInfo(memberInfo.Index, memberInfo);
						// On success two posts go out: the raw MemberInfo first, then the
						// MemberInfoMsg below.
						post(memberInfo);
					}
					post(new MemberInfoMsg(result.Status, result.IsSuccess,result.StatusMessage,result.result));
				}

				@Override
				public void onError(Throwable e, boolean isOnCallback) {
					super.onError(e, isOnCallback);
					post(ApiExceptionHandler.getErrMsg(e, MemberInfoMsg.class));
				}
			});
		}else {
			LogUtils.d(TAG,"未登录，取消获取用户信息");
		}
	}

	/**
	 * 上传身份验证信息
	 */
	public static void uploadAuthentication(AuthenticationRequestInfo info) {
		Map<String, Object> map = new HashMap<>();
		// The map keys are the form field names the server reads, including the mixed case of
		// "licencEnumber"; renaming a key changes the request.
		map.put("name", info.name);
		map.put("idnumber", info.idnumber);
		map.put("licencEnumber", info.licencEnumber);
		map.put("expiredDate", info.expiredDate);
		map.put("type", info.type);
		map.put("licence", info.licence);
		map.put("licenceOnHand", info.licenceOnHand);

		// Both licence values go into the same map as the text fields.
		XUtils.UpLoadFile(HttpURL.Account.UploadAuthentication
				, map, new ObjectResultCallback<AuthenticationInfo>(AuthenticationInfo.class) {
					@Override public void onObjectSuccess(Result<AuthenticationInfo> result) {
						post(new UploadAuthenticationMsg(result.Status,result.IsSuccess,result.StatusMessage,result.result));
					}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, UploadAuthenticationMsg.class));
			}
		});
	}

	/**
	 * 取消账号
	 */
	public static void CancellationAccount(String passwd) {
		// Local login state is not cleared here, even on success; the caller must do it after the
		// message arrives.
		XUtils.Post(HttpURL.Account.CancellationAccount, new CancellationAccountRequestInfo(passwd), new ObjectResultCallback<Object>(Object.class) {
			@Override public void onObjectSuccess(Result<Object> result) {
				post(new CancellationAccountMsg(result.Status, result.IsSuccess,result.StatusMessage));
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, CancellationAccountMsg.class));
			}
		});
	}

	/**
	 * 注册
	 */
	public static void register(String phone, String passwd, String verifyCode) {
		// RegisterRequsetInfo takes the code before the password, unlike the order of this
		// method's own arguments.
		XUtils.Post(HttpURL.Account.Register, new RegisterRequsetInfo(phone, verifyCode, passwd), new ObjectResultCallback<MemberInfo>(MemberInfo.class) {
			@Override public void onObjectSuccess(Result<MemberInfo> result) {
				MemberInfo memberInfo = result.result;
				post(new SignupMsg(result.Status, result.IsSuccess,result.StatusMessage, memberInfo));
				// State is saved whenever a member is returned, without checking IsSuccess, and
				// after the message is posted.
				if (memberInfo != null) {
					OldAppDatas.setOldApp();
					saveMemberInfo(memberInfo);
				}
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, SignupMsg.class));
			}
		});
	}

	/**
	 * 获取用户身份认证接口
	 */
	public static void getAuthentication(final String userId) {
		// userId is not sent; it only keys the cache entry written on success.
		XUtils.Get(HttpURL.Account.GetAuthentication, new ObjectResultCallback<AuthenticationInfo>(AuthenticationInfo.class) {
			@Override public void onObjectSuccess(Result<AuthenticationInfo> result) {
				AuthenticationInfo authInfo = result.result;
				// The cache is written only when the server reports success and returns a body;
				// the message is posted in all cases.
				if (result.IsSuccess && authInfo != null) {
					AuthenticationInfoCache.setUserAuthenticationInfo(userId, authInfo);
				}
				post(new GetAuthenticationMsg(result.Status,result.IsSuccess,result.StatusMessage,authInfo));
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, GetAuthenticationMsg.class));
			}
		});
	}

	/**
	 * 修改号码接口
	 */
	public static void changeNumber(String newPhone, String verifyCode) {
		XUtils.Post(HttpURL.Account.ChangeNumber, new ChangeNumberRequestInfo(newPhone, verifyCode), new ObjectResultCallback<Object>(Object.class) {
			@Override public void onObjectSuccess(Result<Object> result) {
				post(new ChangeNumberMsg(result.Status,result.IsSuccess,result.StatusMessage));
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, ChangeNumberMsg.class));
			}
		});
	}

	/**
	 * 我的会员组
	 */
	public static void getMyMemberGroup() {
		// Skipped while logged out; on success the group is handed to FareRullerUtils after the
		// message is posted.
		if (UserUtil.getInstance().isLogin()) {
			LogUtils.d(TAG,"已登录，刷新用户会员信息.");
			XUtils.Get(HttpURL.Account.GetMyMemberGroup, new ObjectResultCallback<MemberGroupInfo>(MemberGroupInfo.class) {
				@Override public void onObjectSuccess(Result<MemberGroupInfo> result) {
					post(new GetMyMemberGroupMsg(result.Status, result.IsSuccess, result.StatusMessage, result.result));
					if (result.IsSuccess) {
						FareRullerUtils.setMemberGroup(result.result);
					}
				}

				@Override
				public void onError(Throwable e, boolean isOnCallback) {
					super.onError(e, isOnCallback);
					post(ApiExceptionHandler.getErrMsg(e, GetMyMemberGroupMsg.class));
				}
			});
		}else {
			LogUtils.d(TAG,"未登录，取消刷新用户会员信息.");
		}
	}

	/**
	 * 解绑
	 */
	public static void wechatUnbundling() {
		// Only the server is changed; no local state is touched.
		XUtils.Get(HttpURL.Account.WechatUnbundling, new ObjectResultCallback<Object>(Object.class) {
			@Override public void onObjectSuccess(Result<Object> result) {
				post(new WechatUnbundlingMsg(result.Status, result.IsSuccess, result.StatusMessage));
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, WechatUnbundlingMsg.class));
			}
		});
	}

	/**
	 * 原有账号绑定第三方
	 */
	public static void wechatBindingForLogin(String wechatCode) {
		// Binds the WeChat code to the account currently logged in; only the result message is
		// posted.
		XUtils.Post(HttpURL.Account.WechatBindingForLogin, new WechatBindingForLoginRequstInfo(wechatCode), new ObjectResultCallback<Object>(Object.class) {
			@Override public void onObjectSuccess(Result<Object> result) {
				post(new WechatBindingForLoginMsg(result.Status, result.IsSuccess, result.StatusMessage));
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, WechatBindingForLoginMsg.class));
			}
		});
	}

	/**
	 * 第三方注册新用户
	 */
	public static void wechatRegistered(String wechatCode) {
		// Unlike register, the member is saved before the message is posted, so listeners see the
		// new login state.
		XUtils.Post(HttpURL.Account.WechatRegistered, new WechatRegisteredReoutqustInfo(wechatCode), new ObjectResultCallback<MemberInfo>(MemberInfo.class) {
			@Override public void onObjectSuccess(Result<MemberInfo> result) {
				MemberInfo memberInfo = result.result;
				if (memberInfo != null) {
					OldAppDatas.setOldApp();
					saveMemberInfo(memberInfo);
				}
				post(new WechatRegisteredMsg(result.Status, result.IsSuccess,result.StatusMessage,memberInfo));
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, WechatRegisteredMsg.class));
			}
		});
	}

	/**
	 * 第三方登陆绑定用户
	 */
	public static void wechatBindingForLogout(String wechatCode, String userName, String verifyCode) {
		// Saving needs both IsSuccess and a non-null member; a success without a body still marks
		// the old-app flag.
		XUtils.Post(HttpURL.Account.WechatBindingForLogout, new WechatBindingForLogoutRequestInfo(wechatCode, userName, verifyCode), new ObjectResultCallback<MemberInfo>(MemberInfo.class) {
			@Override public void onObjectSuccess(Result<MemberInfo> result) {
				MemberInfo memberInfo = result.result;
				if (result.IsSuccess) {
					OldAppDatas.setOldApp();
					if (memberInfo != null) {
						saveMemberInfo(memberInfo);
					}
				}
				post(new WechatBindingForLogoutMsg(result.Status, result.IsSuccess, result.StatusMessage, memberInfo));
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				super.onError(e, isOnCallback);
				post(ApiExceptionHandler.getErrMsg(e, WechatBindingForLogoutMsg.class));
			}
		});
	}

	/**
	 * Shared write path for login, registration and WeChat sign-up; null input is ignored.
	 * Example: Index "u1", Username "n", empty Data gives AppConfig login true, user "n", id "u1"
	 * and no saved token, so a later autoLogin() logs the empty-token message and sends nothing.
	 */
	private static void saveMemberInfo(MemberInfo memberInfo) {
		if (memberInfo != null){
			AppConfig appConfig = CommonShaprefererence.getAppConfig();
			appConfig.setLogin(true);
			appConfig.setLoginUser(memberInfo.Username);
			appConfig.setUserId(memberInfo.Index);

			//token
			String token = memberInfo.Data;
			if (!TextUtils.isEmpty(token)){
				LogUtils.d(TAG,"登录成功: 配置自动登录成功。");
				LoginTokenUtils.saveToken(memberInfo.Index,token);
			}else {
				LogUtils.d(TAG,"登录成功: 配置自动登录失败：获取token失败。");
			}

			// AppConfig is persisted before the member info and before UserUtil.login(), so once
			// the UserUtil flag is set the stored config already names this user.
			CommonShaprefererence.setAppConfig(appConfig);
			CommonShaprefererence.setMemberInfo(memberInfo.Index, memberInfo);

			UserUtil.getInstance().login();
		}
	}
}
