/*
 * Lets the user write a question or a shared experience, pick a crop category and attach photos,
 * then publishes all of it in one request. onCreate reads the extras and starts a background load
 * of crop categories. That load and the publish both run on plain threads and report back through
 * handler, the load as message 2 and the publish as message 4. Photos picked from the gallery are
 * kept as raw bytes in photoList and shown as thumbnails in photo_layout in the same order. title,
 * content and growClassify are set on the UI thread before the publish thread reads them.
 */
package com.zalvivik.hlfengwo.shangchuanduotupian.photogallery.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.GrowProblemPopAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.ApiError;
import com.zalvivik.hlfengwo.io.swagger.client.model.GrowClassifyList;
import com.zalvivik.hlfengwo.io.swagger.client.model.IntKVPair;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.zalvivik.hlfengwo.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

/**
 * 提问 / 经验分享（带图片）。extras: askOrshare（0提问 1分享）、expertName、fieldId（int）或
 * keys/dk_id（地块问题列表）。发布成功后以RESULT_OK关闭。
 */
public class TestActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "TestActivity";
    Context c;
    /**
     * Request code for the gallery pick; onActivityResult ignores results carrying any other code.
     */
    private static final int PICK_PHOTO = 1;
    private LinearLayout left_button, zuowu_layout, photo_layout;
    private TextView title_textview, right_button, zuowu_textview, addphoto_textview;
    private EditText title_edittext, content_edittext;
    private Thread myNet;
    /**
     * 0 or absent means a question and 1 means sharing. It chooses the screen texts, whether a
     * title is required, and the publish type (1 for a question, 2 for sharing).
     */
    private int askOrshare;
    /**
     * fieldId stays null when neither a fieldId nor a dk_id extra is given. growClassify stays
     * null until an item in the crop popup is picked. A null in either is sent to the server as it
     * is.
     */
    private Integer fieldId, growClassify;
    /**
     * A non-empty keys replaces spImp.getData() as the first publish argument. title and content
     * are copied from the edit boxes on each publish tap.
     */
    private String keys, title, content;
    /**
     * Null until the category load posts its result, and still null if that load failed; in that
     * case taps on the crop row do nothing.
     */
    private List<IntKVPair> zuowuList;
    /**
     * Full-size bytes of each picked photo, in pick order. A photo is added only after its
     * thumbnail has decoded.
     */
    private List<byte[]> photoList = new ArrayList<byte[]>();
    private PopupWindow zuowuWindow;

    /**
     * Built on the UI thread with the no-argument constructor, so it is bound to that thread's
     * looper; both background threads hand their results over through it.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 2://作物类别
                    zuowuList = (List<IntKVPair>) msg.obj;
                    break;
                case 4://发布结果
                    customProDialog.dismiss();
                    Bundle data = msg.getData();
                    String errors = data.getString("errors");
                    // The server message is shown on success as well as on failure. An empty or
                    // absent message, as after an exception, falls back to the network text.
                    ToToast(StringUtils.isEmpty(errors) ? "网络不给力，请稍后再试" : errors);
                    // A missing code defaults to -1, so only an explicit 0 closes the screen. On
                    // any other outcome the typed text and the photos stay in place.
                    if (data.getInt("code", -1) == 0) {
                        // bundle is inherited; askOrshare is added to it so the caller can tell a
                        // question from a share.
                        bundle.putInt("askOrshare", askOrshare);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
            // Passing on to super keeps the usual delivery to a message callback or handleMessage
            // after the cases above.
            super.dispatchMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // c is this activity, used as the Context for inflating, dp conversion and toasts.
        c = this;
        Intent intent = getIntent();
        askOrshare = intent.getIntExtra("askOrshare", 0);
        keys = intent.getStringExtra("keys");
        String expertName = intent.getStringExtra("expertName");
        String dk_id = intent.getStringExtra("dk_id");
        // An int fieldId extra takes precedence. Otherwise a non-empty dk_id string is parsed, and
        // Integer.valueOf throws NumberFormatException for non-numeric text.
        if (intent.hasExtra("fieldId")) {
            fieldId = intent.getIntExtra("fieldId", 0);
        } else if (!StringUtils.isEmpty(dk_id)) {
            fieldId = Integer.valueOf(dk_id);
        }
        // The view fields are used here, after super.onCreate, so they must already have been
        // assigned through the findViewById override.
        if (askOrshare == 1) {
            title_textview.setText("分享经验");
            title_edittext.setVisibility(View.VISIBLE);
            content_edittext.setHint("请输入分享内容");
        } else {
            title_textview.setText(StringUtils.isEmpty(expertName) ? "提问" : "向" + expertName + "提问");
            content_edittext.setHint("请输入问题内容");
        }
        // The crop list loads once per creation.
        zuoWuListNetworking();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_fabu);
    }

    @Override
    public void findViewById() {
        left_button = (LinearLayout) findViewById(R.id.left_button);
        title_textview = (TextView) findViewById(R.id.title_textview);
        right_button = (TextView) findViewById(R.id.right_button);
        // The right title-bar button becomes the publish action, handled by the right_button case
        // in onClick.
        right_button.setText("发布");
        title_edittext = (EditText) findViewById(R.id.title_edittext);
        content_edittext = (EditText) findViewById(R.id.content_edittext);
        zuowu_layout = (LinearLayout) findViewById(R.id.zuowu_layout);
        zuowu_textview = (TextView) findViewById(R.id.zuowu_textview);
        photo_layout = (LinearLayout) findViewById(R.id.photo_layout);
        addphoto_textview = (TextView) findViewById(R.id.addphoto_textview);
    }

    @Override
    public void setListener() {
        left_button.setOnClickListener(this);
        right_button.setOnClickListener(this);
        zuowu_layout.setOnClickListener(this);
        addphoto_textview.setOnClickListener(this);
    }

    //子线程获取作物类别
    private void zuoWuListNetworking() {
        // A new thread per call. It always posts a what=2 message, carrying null when the call
        // threw or returned null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<IntKVPair> zuowulist = null;
                try {
                    GrowClassifyList results = new DefaultApi().apiDiscussGrowClassfiesPost(spImp.getData());
                    if (results != null) {
                        zuowulist = results.getResults();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = zuowulist;
                handler.sendMessage(msg);
            }
        }).start();
    }

    //子线程发布，图片随同一请求上传
    private void fabuNetworking() {
        // The dialog is shown on every publish tap, but the isAlive check stops a second thread
        // from starting while one is still running. Message 4 from the running thread dismisses
        // the dialog.
        customProDialog.showProDialog("正在发布");
        if (myNet == null || !myNet.isAlive()) {
            myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    Bundle data = new Bundle();
                    try {
                        // The first argument is keys when given, otherwise spImp.getData(). The
                        // type is 2 for sharing and 1 for a question. photoList is passed as it
                        // is, so every picked photo goes up in this one request.
                        ApiError results = new DefaultApi().apiDiscussPublishPost(StringUtils.isEmpty(keys) ? spImp.getData() : keys,
                                askOrshare == 1 ? 2 : 1, growClassify, title, content, fieldId, photoList);
                        // If the call throws or returns null, data stays empty, so the handler
                        // shows the network text and keeps the screen open.
                        if (results != null) {
                            data.putString("errors", results.getMsg());
                            data.putInt("code", results.getCode());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 4;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }

    //作物类别弹窗
    private void initZuowuPopWindow() {
        View contentView = LayoutInflater.from(c).inflate(R.layout.layout_jiaoliu_feilei_popwindow, null);
        // The popup is 105dp wide and 28dp tall per item; at density 2 with 5 items that is 210 by
        // 280 pixels. A new popup is built on each tap.
        zuowuWindow = new PopupWindow(contentView, Utils.convertDipOrPx(c, 105), Utils.convertDipOrPx(c, 28) * zuowuList.size());
        ListView popup_listview = (ListView) contentView.findViewById(R.id.qpopup_listview);
        // The adapter also receives the label currently shown in zuowu_textview.
        popup_listview.setAdapter(new GrowProblemPopAdapter(c, zuowuList, zuowu_textview.getText().toString()));
        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The key is what gets sent as growClassify; the value is the text shown on the
                // crop row.
                growClassify = zuowuList.get(position).getIntKey();
                zuowu_textview.setText(zuowuList.get(position).getStrValue());
                zuowuWindow.dismiss();
            }
        });
        // With a background drawable set, focus taken and outside touches allowed, a tap outside
        // the popup or the back key closes it.
        zuowuWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        zuowuWindow.setFocusable(true);
        zuowuWindow.setOutsideTouchable(true);
        zuowuWindow.showAsDropDown(zuowu_textview, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI leave everything
        // unchanged.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        byte[] photo = null;
        Bitmap bitmap = null;
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies the whole stream in 8 KB blocks. The full-size bytes are kept for upload, and
            // only the thumbnail is scaled.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            in.close();
            photo = out.toByteArray();
            // 缩略图按80dp缩小解码
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(photo, 0, photo.length, options);
            // The shorter side is divided by 80dp in pixels, with a minimum of 1. At density 2
            // (160 px), a 3000×4000 photo gives 3000/160 = 18, which the decoder rounds down to a
            // power of two, 16, for about a 187×250 bitmap. A 100-pixel-wide image gives 0, which
            // is raised to 1.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Utils.convertDipOrPx(c, 80));
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null bitmap covers unreadable data, non-image content and any exception above. The
        // photo is then skipped, so photoList and the thumbnails stay in step.
        if (bitmap == null) {
            ToToast("图片读取失败");
            return;
        }
        photoList.add(photo);
        ImageView imageView = new ImageView(c);
        // Each thumbnail is a fixed 80dp square, cropped to fill, with a 5dp gap to its right.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.convertDipOrPx(c, 80), Utils.convertDipOrPx(c, 80));
        params.rightMargin = Utils.convertDipOrPx(c, 5);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        photo_layout.addView(imageView, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.zuowu_layout:
                // The popup opens only once the crop list has arrived.
                if (zuowuList != null) {
                    initZuowuPopWindow();
                }
                break;
            case R.id.addphoto_textview:
                // Any number of photos can be added; each pick returns through onActivityResult
                // with PICK_PHOTO.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_PHOTO);
                break;
            case R.id.right_button:
                // For a question the title is always empty and is not checked. Both checks use
                // StringUtils.isEmpty, so text made only of spaces passes.
                title = askOrshare == 1 ? title_edittext.getText().toString() : "";
                content = content_edittext.getText().toString();
                if (askOrshare == 1 && StringUtils.isEmpty(title)) {
                    ToToast("请输入标题");
                } else if (StringUtils.isEmpty(content)) {
                    ToToast(askOrshare == 1 ? "请输入分享内容" : "请输入问题内容");
                } else {
                    fabuNetworking();
                }
                break;
        }
    }

    @Override
    public AjaxParams getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void Jump_intent(Class<?> cla, Bundle bundle) {

    }

    private void ToToast(String value) {
        Toast.makeText(c, value, Toast.LENGTH_SHORT).show();
    }
}
