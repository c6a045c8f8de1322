/*
 * Static helpers for Android screens: text checks (passwords, phone numbers, ID numbers, account
 * fields), number formatting, carrier lookup by number prefix, keyboard hiding, TextView
 * drawables, and a device id kept in SharedPreferences. Most methods stand alone. getDeviceId
 * falls through to getUUID, which reads the stored id or makes and saves one. TimeCount is a
 * CountDownTimer that drives a resend button. It disables the button on each tick and restores its
 * text, colour and background when the count ends.
 */
package com.base.basetoolutilsmodule.measureutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class ConversionUtils
{
    /**
     * Return codes of getPhoneType; CHINA_OTHER is the default when no prefix matches.
     */
    public static final int CHINA_MOBILE = 1;//中国移动
    public static final int CHINA_UNION = 2;//中国联通
    public static final int CHINA_TEL_COM = 3;//中国电信
    public static final int CHINA_OTHER = 4;//中国其它运营商
    /**
     * Builds one "key:value" line per entry, with a newline only between entries and none at the
     * end. For {a=1, b=null} it gives "a:1\nb:", in the map's own iteration order. A null value
     * becomes empty text, but a null key throws, because toString is called on it.
     */
    public static String transMapToString(Map map)
    {
        Map.Entry entry;
        StringBuffer sb = new StringBuffer();
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
        {
            entry = (Map.Entry)iterator.next();
            sb.append(entry.getKey().toString() + ":").append(null == entry.getValue() ? "" : entry.getValue().toString());
            if (iterator.hasNext())
            {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    public static boolean isLegalPasswd(String passwd)
    {
        // The two lookaheads reject strings made only of digits or only of letters, so "abc123"
        // passes and "123456" or "abcdef" fail. The length must be 6 to 16 and only ASCII letters
        // and digits are allowed.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";//密码为必须包含字母、数字的组合
        return passwd.matches(regex);
    }
    public static boolean isLegalJfTenantPasswd(String passwd)
    {
        // Length must be 6 to 15 characters from the bracketed class; a null argument throws.
        String regex = "^[0-9A-z!@#_]{6,15}$";
        return passwd.matches(regex);
    }
    //读取字符串数组资源
    public static  String[] getArrayStr(Context context, int resid) {
        Resources res = context.getResources();
        return res.getStringArray(resid);
    }
    //跳至设置系统权限页面
    public static void skipToSettingPermissonPage(Context context)
    {
        // The "package:" URI opens the details page of this app; startActivity from a non-Activity
        // context may need FLAG_ACTIVITY_NEW_TASK, which is not set here.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        context.startActivity(intent);
    }

    /*
                * 检测手机号码是否正确
     */

    public static boolean isMobiPhoneNum(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Dashes and spaces are stripped first, so "+86 138-0000-0000" becomes "+8613800000000"
        // and then "13800000000". That passes: it starts with 1 and has 11 characters. No digit
        // check is made past those two rules.
        String reg = "\\-";
        phone = phone.replaceAll(reg, "");
        String reg2 = "\\ ";
        phone = phone.replaceAll(reg2, "");
        String reg1 = "\\+86";
        if (phone.startsWith("+86")) {
            phone = phone.replaceAll(reg1, "");
        }
        if (phone.startsWith("1") && phone.length() == 11) {
            return true;
        }
        return false;
    }
    /*
                                    * 手机号码验证
     */
    public static boolean isMobileNum(String mobiles)
    {
        // 匹配13x、15x(154除外)、180及185-189号段的11位号码
        String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        // A null argument throws from Pattern.matches.
        return Pattern.matches(telRegex, mobiles);

    }
    public static String getStringByFloatFloor(float d, int numPos)
    {
        StringBuilder builder;
        if (d != 0)
        {
            // Builds a format such as "%.2f" from numPos. Going through Float.toString keeps the
            // short decimal form of the float, so FLOOR does not act on binary noise. Negative
            // values floor away from zero, so -1.231 gives -1.24.
            builder = new StringBuilder("%.").append(numPos).append("f");
            // Rounded down to numPos decimals first, so 1.239 with two decimals gives 1.23.
            return String.format(builder.toString(), new BigDecimal(Float.toString(d)).setScale(numPos, RoundingMode.FLOOR));
        }
        else
        {
            // Zero skips the BigDecimal path and prints 0 with numPos decimals, e.g. "0.00" for 2.
            return String.format("%." + numPos + "f", 0f);

        }
    }
    public static int getPhoneType(String mobile)
    {
        int type = CHINA_OTHER;
        // Both substrings need at least four characters, so a shorter or null number throws
        // instead of returning CHINA_OTHER.
        String mobile_3 = mobile.substring(0, 3);
        String mobile_4 = mobile.substring(0, 4);
        boolean flag =
                (mobile_3.equals("134") || mobile_3.equals("135") ||//
                        mobile_3.equals("136") || mobile_3.equals("137") ||//
                        mobile_3.equals("138") || mobile_3.equals("139") ||//
                        mobile_3.equals("147") || mobile_3.equals("150") ||//
                        mobile_3.equals("151") || mobile_3.equals("152") ||//
                        mobile_3.equals("157") || mobile_3.equals("158") ||//
                        mobile_3.equals("159") || mobile_3.equals("182") ||//
                        mobile_3.equals("183") || mobile_3.equals("184") ||//
                        mobile_3.equals("178") ||
                        mobile_3.equals("187") || mobile_3.equals("188"));
        boolean flag4 = (mobile_4.equals("1340") || mobile_4.equals("1341") ||
                mobile_4.equals("1342") || mobile_4.equals("1343") ||
                mobile_4.equals("1344") || mobile_4.equals("1345") ||
                mobile_4.equals("1346") || mobile_4.equals("1347") ||
                mobile_4.equals("1348") || mobile_4.equals("1705"));
        // Mobile is tested first, so a shared prefix resolves to mobile. "1705" is mobile, "1709"
        // falls through to union and "1700" to telecom. A number such as "17012345678" matches
        // none and stays CHINA_OTHER.
        if(flag || flag4){
            type = CHINA_MOBILE;
            return type;
        }
        flag = (mobile_3.equals("130") || mobile_3.equals("131") ||
                mobile_3.equals("132") || mobile_3.equals("145") ||
                mobile_3.equals("155") || mobile_3.equals("156") ||
                mobile_3.equals("176") || mobile_3.equals("185") || mobile_3.equals("186"));
        if(flag){
            return CHINA_UNION;
        }
        if(mobile_4.equals("1709")){
            return CHINA_UNION;
        }
        flag = (mobile_3.equals("133") || mobile_3.equals("153") ||
                mobile_3.equals("181") || mobile_3.equals("177") ||
                mobile_3.equals("180") || mobile_3.equals("189"));
        if(flag){
            return CHINA_TEL_COM;
        }
        if(mobile_4.equals("1700")){
            return CHINA_TEL_COM;
        }
        return type;
    }

    /**
     * Close key and get input from soft keyboard
     */
    public static boolean cancleKeyCode(Context context) {
        // The cast requires an Activity; any other Context throws ClassCastException.
        Activity activity=(Activity)context;
        InputMethodManager inputManger = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusView = activity.getCurrentFocus();
        // Returns true when nothing has focus, as there is no keyboard to hide. Otherwise it
        // returns whether the input method reported hiding it.
        if (currentFocusView != null) {
            return inputManger.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
        return true;
    }
    /**
     * Sets a drawable on one side of a TextView
     * (1 left, 2 top, 3 right, 4 bottom, 5 clears all drawables)
     */
    public static void addDrawableToTextView(Context context, TextView textView, int drawableId, int position) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are
        // fixed here to its minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Any position outside 1–5 leaves the TextView unchanged. Case 5 ignores the loaded
        // drawable.
        switch (position) {
            case 1:// drawableLeft
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case 2:// drawableTop
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case 3:// drawableRight
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 4:// drawableBottom
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            case 5:// drawable
                textView.setCompoundDrawables(null, null, null, null);
                break;
        }
    }
    /**
     * Read by getDeviceId; getUUID declares its own local of the same name and writes only to
     * that.
     */
    private static String deviceId;
    public static String getUUID(Context context)
    {
        // The id is kept in the private preferences file "uuid.txt" under key "uuid", so it
        // persists across launches until app data is cleared.
        SharedPreferences sharedPreferences = context.getSharedPreferences("uuid.txt", Context.MODE_PRIVATE);
        String deviceId = "";
        if (sharedPreferences != null)
        {
            deviceId = sharedPreferences.getString("uuid", "");
        }
        // Only the first call, or a call after the value is cleared, makes a new random UUID.
        // Later calls return the stored one unchanged.
        if (TextUtils.isEmpty(deviceId))
        {
            deviceId = UUID.randomUUID().toString();
            SharedPreferences.Editor shareEditor = sharedPreferences.edit();
            if (TextUtils.isEmpty(deviceId))
            {
                deviceId = "" + SystemClock.currentThreadTimeMillis();
            }
            shareEditor.putString("uuid", deviceId);
            // commit writes synchronously, so the id is on disk before this returns.
            shareEditor.commit();
        }
        return deviceId;
    }

    /**
     * Returns the static field when it is non-empty and otherwise defers to getUUID, which reads
     * or creates the stored id.
     */
    public static String getDeviceId(Context context)
    {
        if(TextUtils.isEmpty(deviceId))
        {
            return getUUID(context);
        }else {
            return deviceId;
        }
    }

    public static String anonymityName(String realname)
    {
        char[] p= realname.toCharArray();
        // Every occurrence of the first character is masked, not just the first position. "abab"
        // becomes "*b*b", and an empty string throws because p[0] does not exist.
        String userName = realname.replace(p[0],'*');
        return userName;
    }
    /**
     * 验证输入身份证号
     */
    public static boolean isLegalCertNo(String idNo)
    {
        // Checks only the layout: a 6-digit area code not starting with 0, a year 18xx, 19xx, 2xxx
        // or 3xxx, month 01–12, day 01–31, three digits and a final digit or X/x. The final
        // character is not computed from the others.
        String regex = "^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$";
        return idNo.matches(regex);
    }
    /**
     * 验证企业法人手机
     */
    public static boolean legalPersonPhone(String legalPersonPhone)
    {
        // Exactly 11 digits starting with 1, with no prefix check beyond that.
        String regex = "^1[0-9]{10}$";
        return legalPersonPhone.matches(regex);
    }

    /**
     * 验证信用代码
     *
     */
    public static boolean isCreditCode(String creditCode)
    {
        String regex = "^[0-9A-Za-z]{1,30}$";
        return creditCode.matches(regex);
    }

    /**
     * 验证开户账号 (数字)
     *
     */
    public static boolean isAccountNo(String accountNo)
    {
        String regex = "^[0-9]{1,30}$";
        return accountNo.matches(regex);
    }

    /**
     * 验证开户行(汉字)
     */
    public static boolean isAccountBank(String accountBank)
    {
        // Accepts 1 to 20 characters from the common CJK ideograph range; any letter, digit or
        // space fails.
        String regex = "^[\\u4e00-\\u9fa5]{1,20}$";
        return accountBank.matches(regex);
    }

    /**
     * 验证开户行(汉字)
     */
    public static boolean isAccountBankBranch(String accountBankBranch)
    {
        String regex = "^[\\u4e00-\\u9fa5]{1,20}$";
        return accountBankBranch.matches(regex);
    }

    /**
     * 注册名称(汉字，大小写字母)
     */
    public static boolean isRegisterName(String registerName)
    {
        // 2 to 9 characters, each a CJK ideograph or an ASCII letter.
        String regex = "^[\\u4e00-\\u9fa5A-Za-z]{2,9}$";
        return registerName.matches(regex);
    }
    /**
     * 重写倒计时获取验证码
     */
    public static class TimeCount extends CountDownTimer
    {
        /**
         * -1 in chooseRes or unChooseRes means leave the background unchanged. The colours are
         * always applied.
         */
        private int chooseRes;
        private int unChooseRes;
        private int textChooseColor;
        private int textUnchooseColor;
        private TextView btn;//按钮

        private String originalStr;//倒计时结束后显示的文字
        private String proStr;//决定倒计时文字的样式

        public TimeCount(String originalStr, String proStr, int chooseRes, int textChooseColor, int unChooseRes, int textUnchooseColor, TextView btn, long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
            this.btn = btn;
            this.chooseRes = chooseRes;
            this.unChooseRes = unChooseRes;
            this.textChooseColor = textChooseColor;
            this.textUnchooseColor = textUnchooseColor;
            this.originalStr = originalStr;
            this.proStr = proStr;
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // The button stays disabled for the whole count and is re-enabled only in onFinish.
            btn.setEnabled(false);// 设置按钮不可点击
            if ("重新发送".equals(proStr))
            {
                // Seconds use integer division, so 59999 ms left shows 59 and the last tick can
                // show 0.
                btn.setText("重新发送"+"("+millisUntilFinished / 1000 + "s)");
            }
            else
            {
                btn.setText((millisUntilFinished / 1000) + "s重发");// 显示倒计时
            }
            if (unChooseRes != -1)
            {
                btn.setBackgroundResource(unChooseRes);
            }
            btn.setTextColor(textUnchooseColor);
        }

        @Override
        public void onFinish()
        {
            // Restores the text passed in as originalStr, the enabled state and the "choose"
            // style.
            btn.setText(originalStr);
            btn.setEnabled(true);
            if (chooseRes != -1)
            {
                btn.setBackgroundResource(chooseRes);
            }
            btn.setTextColor(textChooseColor);
        }
    }



}
