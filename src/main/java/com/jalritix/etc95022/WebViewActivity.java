/*
 * Shows a web page whose URL and title arrive as the intent extras "url" and "title", with a
 * progress bar that follows the load and an image picker behind the page's file inputs. initView
 * reads the extras and then calls initData, which configures the WebView, exposes this activity to
 * page scripts, loads the URL and attaches the page client. The file-chooser callbacks store the
 * page's ValueCallback in a field and launch a content picker. onActivityResult hands the chosen
 * Uri back and clears that field. The back key walks the WebView history first; when the "from"
 * extra is "message", leaving returns result code 601.
 */
package com.jalritix.etc95022;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.common.util.LogUtils;

public class WebViewActivity extends BaseActivity {

    /**
     * The page host; onDestroy sets it to null, and onPause and onResume check for null before
     * forwarding to it.
     */
    private WebView wv_query_break;

    private LinearLayout webview_layout;

    private ImageButton imb_set_back;
    String title = "";
    private String url;
    private ProgressBar progressBar;
    /**
     * These are the pending picker callbacks, one for the single-Uri path and one for the array
     * path. Each is set when a picker is launched and cleared after onActivityResult delivers a
     * value to it.
     */
    ValueCallback<Uri> mUploadMessage;
    ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * These request codes tell onActivityResult which of the two picker paths the returned result
     * belongs to.
     */
    private static int FILECHOOSER_RESULTCODE = 1001;
    private static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 1002;
    /**
     * This result code is returned to the caller by onBackPressed when the activity was opened
     * with from equal to "message".
     */
    public static final int H5_MESSAGE_READ_RECEIPTS = 601;

    @Override
    public void initView() {
        // On API 19 and later, the translucent status and navigation bar flags are cleared so the
        // bars are drawn normally.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        wv_query_break = (WebView) findViewById(R.id.wv_query_break);
        webview_layout = (LinearLayout) findViewById(R.id.webview_layout);
        url = getIntent().getStringExtra("url");
        LogUtils.i("WebViewActivity里面的url:"+url);
        title = getIntent().getStringExtra("title");
        // from is a field declared further down; it is read here so that onBackPressed can choose
        // the result code later.
        from = getIntent().getStringExtra("from");

        // A missing title becomes empty, so the equals calls in initData cannot be made on null.
        if (title == null) {
            title = "";
        }
        // One specific title is swapped for another label before it is shown in the toolbar.
        if (title != null && title.equals("广告")) {
            title = "详请";
        }
        LogUtils.i("标题=====:"+title);
        // An empty title leaves the toolbar text unchanged, because setTitle in this class does
        // nothing.
        if (!TextUtils.isEmpty(title)) {
            toolbarTitle.setText(title);
        }
        // initData runs only after title has been normalised, because it compares title to choose
        // the layout settings.
        initData();
    }

    @Override
    public void setTitle() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_break_ruls;
    }

    @Override
    public void attachView() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back steps through the page history first; for example, after two link clicks the key
        // must be pressed three times before the activity itself handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.e("wv.canGoBack()===" + wv_query_break.canGoBack());
            if (wv_query_break.canGoBack()) {
                wv_query_break.goBack();
                return true;
            }
            // With no history left, the key goes through onBackPressed, so the "message" result
            // code still applies.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initData() {

        wv_query_break.setWebChromeClient(new WebChromeClient() {
            //该方法在WebView中的网页被网页中的JS脚本调用，来显示一个JS Alert
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown again when progress restarts at 0; onPageFinished and
                // onReceivedError hide it.
                if (newProgress == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
                progressBar.postInvalidate();
            }


            // None of these three overloads is an override. All three ignore acceptType and
            // capture and open the same image picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooserImpl(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooserImpl(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooserImpl(valueCallback);
            }

            // Returning true tells the WebView that this class now owns filePathCallback and will
            // call onReceiveValue on it, which onActivityResult does.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        });
        WebSettings webSettings = wv_query_break.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setBuiltInZoomControls(true);//设置是否支持变焦
        webSettings.setAppCacheEnabled(false);
        webSettings.setSupportZoom(true);
        // SINGLE_COLUMN is the default layout; the two titles checked below replace it with
        // NARROW_COLUMNS.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Two exact titles choose the narrow-column layout, with an initial scale of 100 percent
        // for one and 20 percent for the other.
        if (title.equals("全支付")) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            wv_query_break.setInitialScale(100);
        } else if (title.equals("违章查询")) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            wv_query_break.setInitialScale(20);
        }

        // The default zoom is picked from screen density: 240 dpi gives FAR and 160 dpi gives
        // MEDIUM. Any other value, such as 320 or 480, gives CLOSE.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int mDensity = metrics.densityDpi;
        if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

        // The same activity object is exposed under three names, so page scripts can reach it as
        // window.imagelistner, window.android or window.Android.
        wv_query_break.addJavascriptInterface(this, "imagelistner");
        wv_query_break.addJavascriptInterface(this, "android");
        wv_query_break.addJavascriptInterface(this, "Android");

        wv_query_break.loadUrl(url);
        wv_query_break.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // This runs after every finished page. It looks up the element with id bankInfo
                // and calls its click with a function that would call openImage through the
                // imagelistner name.
                wv_query_break.loadUrl("javascript:(function(){" +
                        "var objj = document.getElementById(\"bankInfo\"); " +
                        "objj.click(function(){ window.imagelistner.openImage();})" +
                        "})");
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 当加载错误的时候，重写此方法，可以写我们自定义的一个HTML页面
                String data = "<html><body><h1>Page not find!</h1></body></html>";
                // On a load error, the page is replaced with a fixed HTML body and the progress
                // bar is hidden.
                view.loadData(data, "text/html", "UTF-8");
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The comparison is written constant-first, so a missing "from" extra just falls through
        // to the default back behaviour.
        if ("message".equals(from)) {
            setResult(H5_MESSAGE_READ_RECEIPTS);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private String from;

    /**
     * This path serves the single-Uri callback. It limits the picker to images and wraps it in a
     * system chooser.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * This path serves the array callback used by onShowFileChooser. It builds the same image-only
     * picker and wraps it in an explicit ACTION_CHOOSER intent.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            // A cancelled pick, or a missing intent, delivers null so the page's pending input is
            // still answered.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) return;
            Uri result = (intent == null || resultCode != RESULT_OK) ? null
                    : intent.getData();
            // On this path, "nothing picked" is sent as an empty array rather than null.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView's cache is cleared first. On API 21 and later, the WebView is also removed
        // from its parent layout before it is destroyed.
        if (wv_query_break != null) {
            wv_query_break.clearCache(true);
            if (Build.VERSION.SDK_INT >= 21) {
                if (webview_layout != null) {
                    webview_layout.removeView(wv_query_break);
                }
            }
            wv_query_break.removeAllViews();
            wv_query_break.destroy();
        } else {
            wv_query_break.removeAllViews();
            wv_query_break.destroy();
            if (webview_layout != null) {
                webview_layout.removeView(wv_query_break);
            }
        }

        wv_query_break = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding the pause and resume lets the WebView suspend and restart its page processing
        // along with the activity.
        if (wv_query_break != null) {
            wv_query_break.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wv_query_break != null) {
            wv_query_break.onResume();
        }
    }

}
