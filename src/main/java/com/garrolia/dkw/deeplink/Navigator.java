/*
 * Launches Intents for in-app deep links and screens. isAppUrl and the openUrl methods check a URI
 * against the fixed scheme. The openUrl methods build an ACTION_VIEW Intent limited to this app's
 * package and start it only when canResolve finds a matching activity, optionally for a result
 * through a Fragment or an Activity. DeepLinkRouter calls startNativeActivity and
 * startBrowserActivity once a link is parsed; both swallow any exception, so a failed launch is
 * silent.
 */
package com.garrolia.dkw.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.List;

/** DeepLink Router */
public class Navigator {

	/**
	 * isAppUrl compares both the scheme and the host, while the openUrl methods compare only the
	 * scheme. A link with this scheme and another host still opens if an activity in the package
	 * resolves it.
	 */
	public static String scheme = "xulugj";
	public static String host = "www.router.example";

	/**
	 * 判断一个路由是不是我们应用内的路由
	 *
	 * @param target 地址
	 * @return 路由要求合法，并且路由的SCHEME和HOST与应用默认值相同
	 */
	public static boolean isAppUrl(String target) {
		if (TextUtils.isEmpty(target)) {
			return false;
		}
		Uri uri = Uri.parse(target);
		String exactScheme = uri.getScheme();
		String exactHost = uri.getHost();
		// The comparison is a case-sensitive equals, and a URI with no scheme or host yields null,
		// which never matches.
		return scheme.equals(exactScheme) && host.equals(exactHost);
	}

	/**
	 * 判断是否存在激活这个动作的Activity
	 *
	 * @param context
	 *            使用的上下文
	 * @param intent
	 *            要判断的动作
	 * @return true表明存在可以激活的组件 false表明不存在可以激活的组件
	 */
	public static boolean canResolve(Context context, Intent intent) {
		final PackageManager pm = context.getPackageManager();
		// A null or empty list means nothing in the Intent's package can handle it, and the
		// openUrl methods then return false without starting anything.
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		return list != null && list.size() > 0;
	}

	/**
	 * 使用默认方式打开目标页面。默认方式为：Intent.ACTION_VIEW.Category默认
	 */
	public static boolean openUrl(Context context, String uri) {
		// A requestCode of -1 selects a plain startActivity instead of a result request.
		return openUrlForResult(context, null, uri, null, -1);
	}

	/**
	 * 使用默认方式打开目标页面。默认方式为：Intent.ACTION_VIEW.Category默认
	 *
	 * @param uri
	 *            要打开的uri
	 * @param params
	 *            打开uri使用的参数
	 * @return 打开是否成功，如果uri不在app内，则忽略并返回false
	 */
	public static boolean openUrlWithExtras(Context context, String uri, Bundle params) {
		return openUrlForResult(context, null, uri, params, -1);
	}

	/**
	 * 使用默认方式打开目标页面。默认方式为：Intent.ACTION_VIEW.Category默认
	 *
	 * @param uri
	 *            要打开的uri
	 * @param params
	 *            打开uri使用的参数
	 * @return 打开是否成功，如果uri不在app内，则忽略并返回false
	 */
	public static boolean openUrlForResult(final Context context, Fragment fragment, final String uri, final Bundle params, final int requestCode) {
		if (TextUtils.isEmpty(uri)) {
			return false;
		}

		Uri data = Uri.parse(uri);
		final String exactScheme = data.getScheme();

		if (!scheme.equals(exactScheme)) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(data);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setPackage(AppUtils.getAppPackageName());

		if (params != null) {
			intent.putExtras(params);
		}

		if (canResolve(context, intent)) {
			// If requestCode is 0 or more but there is no fragment and the context is not an
			// Activity, nothing is started, yet true is still returned.
			if (requestCode >= 0) {
				if (fragment != null) {
					fragment.startActivityForResult(intent, requestCode);
				} else if (context instanceof Activity) {
					((Activity) context).startActivityForResult(intent, requestCode);
				}
			} else {
				context.startActivity(intent);
			}
			return true;
		}
		return false;
	}

    /** 使用默认方式打开目标页面。默认方式为：Intent.ACTION_VIEW.Category默认
     * @param uri	要打开的uri */
	public static boolean openUrlNewTask(Context context, String uri, String from) {
        return openUrlNewTaskWithFlags(context, null, uri, null, -1, from);
	}
    /** 使用默认方式打开目标页面。默认方式为：Intent.ACTION_VIEW.Category默认
     * @param uri 要打开的uri
     * @param params 打开uri使用的参数
     * @return 打开是否成功，如果uri不在app内，则忽略并返回false */
    public static boolean openUrlNewTaskWithFlags(final Context context, Fragment fragment, final String uri, final Bundle params, final int requestCode, final String from) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        Uri data = Uri.parse(uri);
        final String exactScheme = data.getScheme();

        if (!scheme.equals(exactScheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(data);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(AppUtils.getAppPackageName());
        // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (params != null) {
            intent.putExtras(params);
        }

        if(canResolve(context, intent)) {
            if (requestCode >= 0) {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            } else {
                context.startActivity(intent);
            }
            return true;
        }
        return false;
    }

    public static void startNativeActivity(final Context context, final Class<?> clazz, Bundle bundle) {
        try {
            Intent intent = new Intent(context, clazz);
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the target
            // in its task. From a BrowserActivity the launch uses request code 240, so that screen
            // can receive a result.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if(context instanceof BrowserActivity) {
                ((BrowserActivity) context).startActivityForResult(intent, 240);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    public static void startBrowserActivity(Context context, Bundle bundle) {
        try {
            // Always starts for a result, so the context must be an Activity; any other context
            // makes the cast throw, the exception is swallowed and no screen opens.
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtras(bundle);
            ((Activity)context).startActivityForResult(intent, 240);
        } catch (Exception e) {
        }
    }
}
