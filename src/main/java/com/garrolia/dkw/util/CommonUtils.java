/*
 * Static helpers that an Android app calls from screens and network code. URLs are routed either
 * to the in-app Navigator or to a BrowserActivity, which receives the URL in its "url" extra.
 * Device and app facts are read from the platform: version, channel, last known location, network
 * type, IP address and the list of installed apps. Input helpers attach filters or watchers to
 * EditText fields. Small formatters cover pinyin, HTML stripping, money, label lists and search
 * filters, and an XOR-then-MD5 digest. No state is shared across methods except the login flags
 * read from UserSession2 and UserConst.
 */
package com.garrolia.dkw.util;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.entity.Filters;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.device.AppVersionUtil;
import com.garrolia.dkw.deeplink.BrowserActivity;
import com.garrolia.dkw.deeplink.Navigator;
import com.umeng.analytics.AnalyticsConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls need no set-up and can be made in any order;
 * most methods need a live Context.
 */
public class CommonUtils {


    public static void openUrl(Context context, String url) {
        // The URL is trimmed only when non-empty, so a null URL reaches Navigator.isAppUrl
        // unchanged.
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
        }

        // App URLs go to Navigator. Anything else is shown in BrowserActivity, which reads the
        // address from the "url" extra.
        if (Navigator.isAppUrl(url)) {
            Navigator.openUrl(context, url);
        } else {
            Intent intent =
                new Intent(context, BrowserActivity.class).putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * Same routing as openUrl, but the extras Bundle is forwarded on both paths.
     */
    public static void openUrlWithExtras(Context context, String url, Bundle extras) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
        }

        if (Navigator.isAppUrl(url)) {
            Navigator.openUrlWithExtras(context, url, extras);
        } else {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("url",url);
            // The extras are merged after "url" is set, so an extras entry with the key "url"
            // replaces the trimmed URL.
            if(null != extras) intent.putExtras(extras);
            // Sends a like request before the browser opens, but only when the merged extras hold
            // a non-empty "product_id" and "lian_deng" is true. For example, product_id "p1"
            // without lian_deng opens the page and sends no request.
            if(!TextUtils.isEmpty(intent.getStringExtra("product_id")) && intent.getBooleanExtra("lian_deng",false)){
                likeProduct(context,intent.getStringExtra("product_id"));
            }
           context.startActivity(intent);
        }
    }

    /**
     * Sends the like request through ApiClient.zanActivity. Both the success payload and the
     * failure message are only logged, so the caller never sees the result.
     */
    private static void likeProduct(Context context, String product_id){
        ApiClient.zanActivity(context, product_id, new ResponseCallback() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, Object object) {
                // The cast assumes the success payload is a String; any other type would throw
                // inside the callback.
                String json = (String) object;
                logLikeResult(context,json);
            }

            @Override
            public void onFailure(Context context, String message) {
                logLikeResult(context,message);
            }

            public void logLikeResult(Context context, String json){
                com.blankj.utilcode.util.LogUtils.eTag("集赞", json);
            }
        });
    }

    /**
     * The title is used only on the app-URL path. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * Context, such as an application or service, start the browser.
     */
    public static void openUrlInNewTask(Context context, String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
        }

        if (Navigator.isAppUrl(url)) {
            Navigator.openUrlNewTask(context, url, title);
        } else {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * 添加表情过滤器
     */
    public static void addEmojiFilter(EditText edt) {
        // Any insertion is rejected whole if it contains one of these chars: the surrogate-pair
        // ranges cover code points U+1F000 to U+1F7FF, and the third range covers U+2600 to
        // U+27FF. setFilters below installs this as the only filter, so any filter set earlier,
        // such as a length limit, is replaced.
        InputFilter inputFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern
                    .UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // Only the inserted text (source) is checked, not the existing content. Pasting
                // "hi" plus a U+1F600 emoji shows the toast and inserts nothing.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtils.show("暂不支持表情输入!");
                    return "";
                }
                // Returning null tells the framework to keep the inserted text unchanged.
                return null;
            }
        };
        edt.setFilters(new InputFilter[]{inputFilter});
    }

    // 获取应用版本名称
    @Deprecated
    public static String getAppVersionName(Context context) {
        // Returns an empty string when the package lookup throws.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取应用版本号
     */
    @Deprecated
    public static int getVersionCode(Context context) {
        try {
            // Falls back to 1 if the package can't be found.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }


    /**
     * 获取手机型号信息
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    // 获取应用渠道号

    @Deprecated
    public static String getChannel(Context context) {
        // A null Context gives an empty channel rather than an exception.
        if (context == null)
            return "";
        String channel = AnalyticsConfig.getChannel(context);
        // The analytics library's channel is passed as the second argument to the Walle reader,
        // and that reader's result is what is returned, with null turned into an empty string.
        channel = com.meituan.android.walle.WalleChannelReader.getChannel(context, channel);
        return channel == null ? "" : channel;
    }

    /**
     * 获取软件包名
     */
    public static synchronized String getPackageName(Context context) {
        try {
            // Returns null, not an empty string, if the lookup throws. Callers must check for
            // null.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 验证手机号码是否正确
     *
     * @return true 正确 ； false 错误号码
     */
    public static boolean isPhoneNumber(String phone) {
        // With matches(), the whole string must be exactly 11 digits starting with 1. For example,
        // "13800000000" passes, while "+8613800000000" and "1380000000" fail.
        Pattern pattern = Pattern.compile("^1\\d{10}");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    public static String getDeviceId(Context context) {
        return AppVersionUtil.getDeviceId(context);
    }

    // 获取经纬度
    public static String[] getLastLocation(Context context) {
        // Stays null when neither location permission is granted, when no GPS or network provider
        // is enabled, or when the provider has no cached fix.
        String[] lastLocation = null;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return lastLocation;
        }
        List<String> providers = locationManager.getProviders(true);
        String locationProvider = "";
        // GPS is preferred over the network provider when both are enabled. No new fix is
        // requested; only the last cached one is read.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            return lastLocation;
        }
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            // The array order is longitude first, then latitude, both as decimal strings.
            lastLocation = new String[2];
            lastLocation[0] = location.getLongitude() + "";// 经度
            lastLocation[1] = location.getLatitude() + "";// 纬度
        }
        return lastLocation;
    }


    /**
     * Each char in U+4E00 to U+9FA5 becomes the first pinyin reading listed for it, in lowercase
     * with no tone, with ü written as v. Every other char is copied as is. For example, "李A1"
     * gives "liA1".
     */
    public static String toPinyin(String chinese) {
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);

        String pinyinStr = "";
        // A null string, an empty string or the literal text "null" all give "*", not an empty
        // result.
        if (chinese == null || chinese.length() <= 0 || "null".equals(chinese)) {
            return "*";
        }
        char[] newChar = chinese.trim().toCharArray();
        try {
            for (int i = 0; i < newChar.length; i++) {
                if (Character.toString(newChar[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    // Polyphonic characters always take index 0, so context never changes the
                    // reading.
                    pinyinStr += net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(newChar[i], defaultFormat)[0];
                } else {
                    pinyinStr += Character.toString(newChar[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pinyinStr;
    }

    // 获取应用列表
    public static String getInstalledAppsJson(PackageManager packageManager) {
        // Apps with FLAG_SYSTEM set are skipped, so only apps the user installed are listed.
        final int SYSTEM_APP_FLAG = ApplicationInfo.FLAG_SYSTEM;
        JSONArray apps = new JSONArray();

        try {
            List<PackageInfo> packages = packageManager.getInstalledPackages(0);
            for (PackageInfo packageInfo : packages) {

                // 跳过系统应用
                if ((packageInfo.applicationInfo.flags & SYSTEM_APP_FLAG) != 0) {
                    continue;
                }

                // Each entry holds appName, appVersion, and firstTime and lastTime formatted by
                // DateTimeUtil.formatTimestamp.
                JSONObject app = new JSONObject();
                app.put("appName", packageInfo.applicationInfo.loadLabel(packageManager).toString());
                app.put("appVersion", packageInfo.versionName);
                if (!TextUtils.isEmpty(packageInfo.firstInstallTime + "")) {
                    app.put("firstTime", DateTimeUtil.formatTimestamp(packageInfo.firstInstallTime));
                } else {
                    app.put("firstTime", DateTimeUtil.formatTimestamp(System.currentTimeMillis()));
                }
                if (!TextUtils.isEmpty(packageInfo.lastUpdateTime + "")) {
                    app.put("lastTime", DateTimeUtil.formatTimestamp(packageInfo.lastUpdateTime));
                } else {
                    app.put("lastTime", DateTimeUtil.formatTimestamp(System.currentTimeMillis()));
                }
                apps.put(app);
            }
        } catch (Exception e) {
        }
        return apps.toString();
    }


    public static String getNetworkType(Context context) {
        // Results are "wifi", "2G", "3G", "4G", or the fallback "其他" (other), which is also
        // returned on any exception or when no network is active.
        String netType = "其他";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return netType;
            }
            // NetworkInfo 对象包含网络连接的所有信息
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return netType;
            }
            // Wi-Fi is checked first, so when both Wi-Fi and mobile are connected or connecting,
            // the result is "wifi".
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                NetworkInfo.State state = wifiNetworkInfo.getState();
                if (state != null) {
                    // 无线网络已连接
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        return netType = "wifi";
                    }
                }
            }
            NetworkInfo networkInfo_mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo_mobile != null) {
                NetworkInfo.State state = networkInfo_mobile.getState();
                final String subTypeName = networkInfo_mobile.getSubtypeName();
                if (state != null) {
                    // 移动网络已连接，按子类型区分2G、3G、4G
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        // The generation is taken from the subtype of the active network. Subtypes
                        // not listed fall through to the subtype name test below.
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                                return netType = "3G";
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                return netType = "4G";
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                                return netType = "2G";
                            default:
                                // In the default case, TD-SCDMA, WCDMA and CDMA2000 names, in any
                                // case, count as 3G; anything else stays "其他".
                                if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                                        || subTypeName.equalsIgnoreCase("WCDMA")
                                        || subTypeName.equalsIgnoreCase("CDMA2000")) {
                                    return netType = "3G";
                                }
                                return netType;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return netType;
        }
        return netType;
    }

    /**
     * Returns an empty string when offline, or when the active network is neither mobile nor
     * Wi-Fi.
     */
    public static String getIpAddress(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        String hostIp = "";
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {// 当前使用2G/3G/4G网络
                try {
                    String lastIp = "";
                    // On mobile data every interface is scanned and the last non-loopback IPv4
                    // address found wins. If the scan throws, the result stays empty.
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && inetAddress instanceof Inet4Address) {
                                lastIp = inetAddress.getHostAddress();
                            }
                        }
                    }
                    hostIp = lastIp;
                } catch (Exception ex) {
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {// 当前使用无线网络
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // On Wi-Fi, the IP comes from WifiManager as a packed int and is converted by
                // formatIpAddress.
                hostIp = formatIpAddress(wifiInfo.getIpAddress());
            }
        }
        return hostIp;
    }

    // 格式化地址
    public static String formatIpAddress(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * 去掉html标签
     */
    public static String stripHtml(String htmlStr) {
        // 定义script的正则表达式
        String scriptRegex = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        // 定义style的正则表达式，去除style样式
        String styleRegex = "<style[^>]*?>[\\s\\S]*?<\\/style>";
        // 定义HTML标签的正则表达式，去除标签，只提取文字内容
        String htmlRegex = "<[^>]+>";
        // 定义空格,回车,换行符,制表符
        String spaceRegex = "\\s*|\t|\r|\n";
        // 过滤script标签
        htmlStr = Pattern.compile(scriptRegex, Pattern.CASE_INSENSITIVE)
                .matcher(htmlStr).replaceAll("");
        // 过滤style标签
        htmlStr = Pattern.compile(styleRegex, Pattern.CASE_INSENSITIVE)
                .matcher(htmlStr).replaceAll("");
        // 过滤html标签
        htmlStr = Pattern.compile(htmlRegex, Pattern.CASE_INSENSITIVE)
                .matcher(htmlStr).replaceAll("");
        // 过滤空格回车标签
        htmlStr = Pattern.compile(spaceRegex, Pattern.CASE_INSENSITIVE)
                .matcher(htmlStr).replaceAll("");
        // The order matters: script and style blocks are dropped with their contents first, so
        // their code doesn't survive the plain tag pass. The last pass removes all whitespace, so
        // "<p>a b</p>" becomes "ab". A null input throws at the first matcher call.
        return htmlStr.trim(); // 返回文本字符串
    }

    public static void copyAndOpenWeChat(Context context, String code) {
        try {
            // 复制到剪贴板
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            // The code is copied to the clipboard first. A clipboard failure is ignored so that
            // the launch is still attempted.
            cmb.setText(code);
        } catch (Exception e) {
        }
        try {
            // Starts the launcher activity of the package named in the ComponentName. NEW_TASK
            // allows a non-Activity Context. If the package is absent, a toast asks the user to
            // install it.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * Passing -1 as either min or max turns off all clamping. Values are written back with two
     * decimals.
     */
    static public void limitInputRange(final EditText text, final double min, final double max) {
        text.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clamps both ways only when the change starts past index 1. For example, with min
                // 100 and max 5000, typing "6000" triggers at the fourth digit (start 3) and the
                // field becomes "5000.00". Text that does not parse as a number throws here.
                if (start > 1 && min != -1 && max != -1) {
                    double sumText = Double.parseDouble(s.toString());
                    if (sumText > max) {
                        s = new DecimalFormat("0.00").format(max);
                        // setText calls the watcher again. The clamped value lies inside [min,
                        // max], so the second pass changes nothing and the recursion stops.
                        text.setText(s);
                    } else if (sumText < min) {
                        s = new DecimalFormat("0.00").format(min);
                        text.setText(s);
                    }
                    // Moves the cursor to the end after every check, even when no clamping took
                    // place.
                    text.setSelection(s.length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                // This pass enforces only the upper bound. Text that doesn't parse leaves sumText
                // at 0, which never exceeds a non-negative max.
                if (s != null && !s.equals("") && min != -1 && max != -1) {
                    double sumText = 0;
                    try {
                        sumText = Double.parseDouble(s.toString());
                    } catch (NumberFormatException nfe) {
                    }
                    if (sumText > max) {
                        String maxText = new DecimalFormat("0.00").format(max);
                        text.setText(maxText);
                        text.setSelection(maxText.length());
                    }
                }
            }
        });
    }

    public static String formatMoney(float money) {
        // Uses grouping and exactly two decimals. For example, 1234.5f gives "1,234.50", and 0.5f
        // gives ".50" because # shows no leading zero.
        return new DecimalFormat("#,###.00").format(money);
    }

    public static boolean isVipUser() {
        // True when either login flag is set.
        return UserSession2.UserAccount.isLoggedIn || UserConst.INSTANCE.isLoggedIn();
    }

    public static List<String> splitToList(String tips) {
        List<String> tipsList = new ArrayList<>();
        // Arrays.asList returns a fixed-size list, so add or remove on the result throws
        // UnsupportedOperationException. split drops trailing empty parts, so "a,,b," gives ["a",
        // "", "b"].
        tipsList = Arrays.asList(tips.split(","));
        return tipsList;
    }

    public static List<String> extractLabelNames(List<PopLabelBean.ProductTagBean> popList) {
        List<String> list = new ArrayList<>();
        // Keeps the input order, one name per tag, including null names.
        for (int i = 0; i < popList.size(); i++) {
            list.add(popList.get(i).labelName);
        }
        return list;
    }

    public static String replaceCommaWithSlash(String text) {
        // Every comma becomes " / ". For example, "a,b" gives "a / b".
        return text.replaceAll(",", " / ");
    }

    public static Filters.SearchFilter buildSearchFilter(List<PopLabelBean.ProductTagBean> labelList,
                                                         String labelName, int filterType) {
        Filters.SearchFilter searchFilter = new Filters.SearchFilter();
        searchFilter.setFilterType(filterType);
        List<Filters.FilterValue> filterValues = new ArrayList<>();
        // Builds one FilterValue per label in list order, with labelCode as the code and labelName
        // as the value.
        for (PopLabelBean.ProductTagBean pop : labelList) {
            Filters.FilterValue filterValue = new Filters.FilterValue();
            filterValue.setLabelCode(pop.labelCode);
            filterValue.setValue(pop.labelName);
            filterValues.add(filterValue);
        }
        searchFilter.setName(labelName);
        // filterType 为 3 时，首项的 type 设为 -1
        if (filterType == 3) {
            filterValues.get(0).setType("-1");
        }
        searchFilter.setFilters(filterValues);
        return searchFilter;
    }

    public static boolean isDebugEnabled() {
        // Reports UserSession2.isReady directly.
        return UserSession2.isReady;
    }


    public static String xorEncode(String content, String keyInput) {
        try {

            // Returns null for an empty content or key, and for any exception.
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyInput)) {
                return null;
            }

            char[] contentArray = content.toCharArray();
            char[] keyArray = keyInput.toCharArray();

            byte[] encrpt = new byte[contentArray.length];
            for (int i = 0; i < contentArray.length; i++) {
                // Each char is XORed with the key char at i mod the key length, so the key
                // repeats. For example, content "abc" with key "k" XORs all three chars with 'k'.
                // The result is cut to its low byte, and the byte array is then hashed to an MD5
                // hex string.
                encrpt[i] = (byte) (contentArray[i] ^ keyArray[i % keyArray.length]);
                encrpt[i] = (byte) (encrpt[i] & 0xFF);
            }

            return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(encrpt);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersion() {
        // A fixed literal, not read from the package manager, so it does not follow the installed
        // build.
        return "3.7.4";
    }

    public static int getBuildNumber() {
        // A fixed literal, separate from getVersionCode, which reads the package's own version
        // code.
        return 62;
    }

    public static String getDayOrMonthUnit(int value){
        String units = "";
        // 1 maps to days (天) and 2 to months (个月). Any other value gives an empty string.
        switch (value) {
            case 1:
                units = "天";
                break;
            case 2:
                units = "个月";
                break;
        }
        return units;
    }

    public static String getRateUnit(int value){
        String units = "";
        // 1 maps to daily (日利率), 2 to monthly (月利率) and 3 to annual (年利率) rate labels. Any other
        // value gives an empty string.
        switch (value) {
            case 1:
                units = "日利率";
                break;
            case 2:
                units = "月利率";
                break;
            case 3:
                units = "年利率";
                break;
        }
        return units;
    }

}
