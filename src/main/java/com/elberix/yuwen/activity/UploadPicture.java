/*
 * Lets the user fill four picture slots from the gallery and send them to the task server in one
 * multipart POST, together with the account openid, the task id, a local IPv4 address and a
 * device-description string. onCreate reads the stored openid and loads the person's coins,
 * strength and grade. It also fills imagePaths with four empty strings, gathers the address and
 * device text, and wires the thumbnails and the submit button. Tapping a thumbnail records
 * selectedSlot and opens the picker; onActivityResult decodes the picked image off the main
 * thread, shows a thumbnail, and writes a full JPEG copy for that slot into saveDir. Submit
 * uploads only when all four paths are non-empty and uploadState still contains "NotUploadYet"; a
 * 201 or 202 reply clears uploadState, so the next press just closes the activity. Every OkHttp
 * call is asynchronous and hops back to the UI thread before touching views or fields.
 */
package com.elberix.yuwen.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elberix.yuwen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppHelper;
import unnamed.WindowUtil;
import unnamed.ToastHelper;

public class UploadPicture extends AppCompatActivity {
    /**
     * Content type for every file part; it matches what is sent because onActivityResult always
     * re-encodes the picked image as JPEG.
     */
    public final static MediaType mediaType = MediaType.parse("image/jpg");

    public View rootView;
    public ImageView thumbnailView1, thumbnailView2, thumbnailView3, thumbnailView4;
    public Button submitButton;
    public String saveDir;

    /**
     * Defaults until onCreate and loadPersonInfo overwrite them: openId becomes the stored value
     * ("" if none), and coins and strength stay empty until the person info reply arrives, which
     * the 202 branch checks for.
     */
    public String openId = "0", coins = "", strength = "", grade = "1";
    public String taskId = "";
    /**
     * The submit button tests this with contains("NotUploadYet") to choose between uploading and
     * finishing; a 201 or 202 reply sets it to "".
     */
    public String uploadState = "NotUploadYet";
    /**
     * Static, so it is shared by every instance and holds only the name of the most recently
     * written slot file.
     */
    public static String uploadFileName;
    /**
     * Slot 1 to 4 from the latest thumbnail tap; while it is 0, a picker result shows and writes
     * nothing.
     */
    public int selectedSlot = 0;

    public ConnectivityManager connectivityManager = null;
    public String ipAddress = "", deviceInfo = "";
    /**
     * Always four entries once onCreate has run, index = slot - 1; an empty string marks a slot
     * not yet filled.
     */
    public List<String> imagePaths = new ArrayList<>();

    /**
     * Sends the four values as GET query parameters, concatenated as given. A reply containing
     * "200" reloads the person info for the field openId (not the openId_i argument) so the local
     * coins, strength and grade follow the server; a network failure is ignored.
     */
    public void updateSelfInfo(String openId_i, String coins_i, String strength_i, String grade_i) {
        OkHttpClient client = new OkHttpClient();
        String url = "https://www.task-server.example/updateselfinfo.php?" +
                "openid=" + openId_i + "&coins=" + coins_i + "&strength=" + strength_i + "&grade=" + grade_i;
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread because string() does I/O; only
                // the finished string is handed to the UI thread.
                final String responseText = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseText.indexOf("200") != -1) {
                            loadPersonInfo(openId);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports the task id by GET after a 201 upload reply; neither a failure nor the reply changes
     * any local state.
     */
    public void updateTaskInfo(String taskId_i) {
        OkHttpClient client = new OkHttpClient();
        String url = "https://www.task-server.example/updatetaskinfo.php?taskid=" + taskId_i;
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseText.indexOf("200") != -1) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a form with four text fields, then one file part per non-empty path, named "file"
     * plus its list index. Skipped paths do not shift the others: paths ["a", "", "c", ""] send
     * file0 and file2. The submit button only calls this with all four filled, so it normally
     * sends file0 to file3.
     */
    public final void uploadScreenshots(String openid, String taskid, List<String> filePaths, String ipaddr, String deviceinfo) {
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder mulBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        mulBuilder.addFormDataPart("openid", openid);
        mulBuilder.addFormDataPart("taskid", taskid);
        mulBuilder.addFormDataPart("ipaddr", ipaddr);
        mulBuilder.addFormDataPart("deviceinfo", deviceinfo);

        for (int i = 0; i < filePaths.size(); i++) {
            if (filePaths.get(i).isEmpty() == false) {
                File file = new File(filePaths.get(i));
                // The file is read when the body is written, not here, so it must still exist on
                // disk when the request goes out.
                mulBuilder.addFormDataPart("file" + i, file.getName(), RequestBody.create(mediaType, file));
            }
        }
        MultipartBody requestBody = mulBuilder.build();

        Request request = new Request.Builder().url("https://www.task-server.example/uploadscreenshot.php")
                .post(requestBody)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network error only the title changes; uploadState keeps "NotUploadYet", so
                // pressing submit uploads again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView view = findViewById(R.id.title);
                        view.setText("图片上传失败，请重新上传");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replies are matched by substring in this order, so a reply containing
                        // both 201 and 202 takes this branch. Clearing uploadState makes the next
                        // press finish the activity, and the task is reported using the field
                        // taskId.
                        if (responseText.contains("201")) {
                            uploadState = "";
                            updateTaskInfo(taskId);
                            submitButton.setText("返    回");
                            TextView view = findViewById(R.id.title);
                            view.setText("任务已完成");
                        } else if (responseText.contains("202")) {
                            // Only with the person info loaded: the update sends it back as it is.
                            if (!TextUtils.isEmpty(strength)) {
                                updateSelfInfo(openid, String.valueOf(Integer.parseInt(coins) + 0),
                                        String.valueOf(Integer.parseInt(strength)), grade);
                            }

                            uploadState = "";
                            submitButton.setText("返    回");
                            TextView view = findViewById(R.id.title);
                            view.setText("任务已完成更新");
                        } else if (responseText.contains("203") || responseText.contains("204")
                                || responseText.contains("205") || responseText.contains("206")
                                || responseText.contains("207")) {
                            // Codes 203 to 207 leave uploadState as it was so the user can
                            // resubmit; a reply matching none of the codes changes nothing.
                            TextView view = findViewById(R.id.title);
                            view.setText("图片上传失败，请重新上传");
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // All four thumbnails start the picker with request code 1, so this one check covers every
        // slot.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The slot this picture is for, kept while it decodes even if another thumbnail is tapped.
            final int selectedSlot = this.selectedSlot;
            // Decoding and writing run on a new thread per pick so the main thread stays free;
            // picks for different slots write different files, so their threads do not share an
            // output file.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    if (requestCode == 1) {
                        bitmap = AppHelper.loadBitmap(UploadPicture.this, data.getData());
                    }
                    // A picture that cannot be read leaves the slot as it was.
                    if (bitmap == null) {
                        return;
                    }
                    // extractThumbnail scales and centre-crops to exactly 300 by 600 for display
                    // only; the full-size bitmap is what gets saved and uploaded.
                    final Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 300, 600);
                    //在主线程显示缩略图
                    UploadPicture.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (selectedSlot == 1) {
                                thumbnailView1.setImageBitmap(thumbnail);
                            } else if (selectedSlot == 2) {
                                thumbnailView2.setImageBitmap(thumbnail);
                            } else if (selectedSlot == 3) {
                                thumbnailView3.setImageBitmap(thumbnail);
                            } else if (selectedSlot == 4) {
                                thumbnailView4.setImageBitmap(thumbnail);
                            }
                        }
                    });
                    // The thumbnail is already posted before this write, so if writing throws, the
                    // slot shows a picture while its path stays as it was; if it was empty, submit
                    // still asks for that picture.
                    try {
                        if (selectedSlot == 1) {
                            uploadFileName = "pic1.jpg";
                            // Each slot always writes the same name (pic1.jpg to pic4.jpg), so
                            // picking again for a slot overwrites its earlier file.
                            File file = new File(saveDir, uploadFileName);
                            file.createNewFile();
                            FileOutputStream fout = new FileOutputStream(file);
                            if (bitmap != null) {
                                // Quality 100 is the highest JPEG setting, so files stay large.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                            }
                            fout.flush();
                            fout.close();
                            // The stored path is saveDir + "/" + name at index slot - 1; a
                            // non-empty entry is what the submit check treats as filled.
                            imagePaths.set(0, saveDir + "/" + uploadFileName);
                        } else if (selectedSlot == 2) {
                            uploadFileName = "pic2.jpg";
                            File file = new File(saveDir, uploadFileName);
                            file.createNewFile();
                            FileOutputStream fout = new FileOutputStream(file);
                            if (bitmap != null) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                            }
                            fout.flush();
                            fout.close();
                            imagePaths.set(1, saveDir + "/" + uploadFileName);
                        } else if (selectedSlot == 3) {
                            uploadFileName = "pic3.jpg";
                            File file = new File(saveDir, uploadFileName);
                            file.createNewFile();
                            FileOutputStream fout = new FileOutputStream(file);
                            if (bitmap != null) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                            }
                            fout.flush();
                            fout.close();
                            imagePaths.set(2, saveDir + "/" + uploadFileName);
                        } else if (selectedSlot == 4) {
                            uploadFileName = "pic4.jpg";
                            File file = new File(saveDir, uploadFileName);
                            file.createNewFile();
                            FileOutputStream fout = new FileOutputStream(file);
                            if (bitmap != null) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                            }
                            fout.flush();
                            fout.close();
                            imagePaths.set(3, saveDir + "/" + uploadFileName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // Called for every result, including cancelled picks and other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static String getUploadFileName() {
        return UploadPicture.uploadFileName;
    }

    /**
     * Changes the static name shared by all instances and returns the value just stored.
     */
    public static String setUploadFileName(String fileName) {
        UploadPicture.uploadFileName = fileName;
        return UploadPicture.uploadFileName;
    }

    /**
     * These static helpers take the activity explicitly and read or write its public fields
     * directly; each setter returns the value it stored.
     */
    public static String getSaveDir(UploadPicture tPointer) {
        return tPointer.saveDir;
    }

    public static int getSelectedSlot(UploadPicture tPointer) {
        return tPointer.selectedSlot;
    }

    public static int setSelectedSlot(UploadPicture tPointer, int iSlot) {
        tPointer.selectedSlot = iSlot;
        return tPointer.selectedSlot;
    }

    /**
     * Returns the live list, not a copy, so callers see later picks and can change the slots; the
     * raw type makes callers cast each element to String.
     */
    public static List getImagePaths(UploadPicture tPointer) {
        return tPointer.imagePaths;
    }

    public static String getUploadState(UploadPicture tPointer) {
        return tPointer.uploadState;
    }

    public static String setUploadState(UploadPicture tPointer, String state) {
        tPointer.uploadState = state;
        return tPointer.uploadState;
    }

    public static String getCoins(UploadPicture tPointer) {
        return tPointer.coins;
    }

    public static String setCoins(UploadPicture tPointer, String coins) {
        tPointer.coins = coins;
        return tPointer.coins;
    }

    public static String getGrade(UploadPicture tPointer) {
        return tPointer.grade;
    }

    public static String setGrade(UploadPicture tPointer, String grade) {
        tPointer.grade = grade;
        return tPointer.grade;
    }

    public static String getStrength(UploadPicture tPointer) {
        return tPointer.strength;
    }

    public static String setStrength(UploadPicture tPointer, String strength) {
        tPointer.strength = strength;
        return tPointer.strength;
    }

    public static String getOpenId(UploadPicture tPointer) {
        return tPointer.openId;
    }

    public static String getTaskId(UploadPicture tPointer) {
        return tPointer.taskId;
    }

    public static String getIpAddress(UploadPicture tPointer) {
        return tPointer.ipAddress;
    }

    public static String getDeviceInfo(UploadPicture tPointer) {
        return tPointer.deviceInfo;
    }

    /**
     * Forwards to uploadScreenshots on the given activity; the submit listener uses it so every
     * value comes from the same instance.
     */
    public static void submitUpload(UploadPicture tPointer,
                                    String openid, String taskid, List<String> filePaths, String ipaddr, String deviceinfo) {
        tPointer.uploadScreenshots(openid, taskid, filePaths, ipaddr, deviceinfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.upload_picture, null);
        setContentView(rootView);
        WindowUtil.setup(this.getWindow());

        // Must be set before any picker result arrives, since onActivityResult writes its files
        // under this directory.
        saveDir = AppHelper.getSaveDir(this);

        SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
        // When no openid was stored this is "", person info is not loaded, and coins and strength
        // stay empty.
        openId = sp.getString("openid", "");
        if (!TextUtils.isEmpty(openId)) {
            loadPersonInfo(openId);
        }
        for (int i = 0; i < 4; i++) {
            imagePaths.clear();
        }
        // The four placeholders are needed because onActivityResult uses imagePaths.set, which
        // throws on an index the list does not yet hold.
        for (int i = 0; i < 4; i++) {
            String localPath = "";
            imagePaths.add(localPath);
        }

        Intent intent = getIntent();
        // Comes from the "id" extra of the starting intent; it is null when the extra is absent.
        taskId = intent.getStringExtra("id");

        thumbnailView1 = findViewById(R.id.upload_image1);
        thumbnailView2 = findViewById(R.id.upload_image2);
        thumbnailView3 = findViewById(R.id.upload_image3);
        thumbnailView4 = findViewById(R.id.upload_image4);
        submitButton = findViewById(R.id.upload_submit);

        // Must be assigned before getLocalIpAddress runs, because that method reads it.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        ipAddress = getLocalIpAddress();

        // Computed once here; granting the permission this call may request does not rebuild the
        // string.
        deviceInfo = buildDeviceInfo();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four slots are checked in order and the first empty one is named 1-based:
                // with slots 1 and 3 filled, the toast asks for picture 2 and nothing is sent.
                if (getUploadState(UploadPicture.this).contains("NotUploadYet")) {
                    for (int i = 0; i < 4; i++) {
                        String picString = (String) getImagePaths(UploadPicture.this).get(i);
                        if (picString.length() == 0) {
                            ToastHelper.show(UploadPicture.this, "请上传第" + String.valueOf(i + 1) + "张图片");
                            return;
                        }
                    }
                    submitUpload(UploadPicture.this, getOpenId(UploadPicture.this), getTaskId(UploadPicture.this),
                            getImagePaths(UploadPicture.this), getIpAddress(UploadPicture.this), getDeviceInfo(UploadPicture.this));
                } else {
                    // Reached once a 201 or 202 reply has cleared uploadState, so the button then
                    // acts as a back button.
                    finish();
                }
            }
        });

        thumbnailView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot must be recorded before the picker starts so onActivityResult knows
                // which thumbnail and path to fill; the other three listeners differ only in this
                // number.
                setSelectedSlot(UploadPicture.this, 1);
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        });

        thumbnailView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedSlot(UploadPicture.this, 2);
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        });

        thumbnailView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedSlot(UploadPicture.this, 3);
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        });

        thumbnailView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedSlot(UploadPicture.this, 4);
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds newline-separated label-and-value lines: serial, Android ID, MAC address, device id,
     * line number and carrier. On API 26 and above without READ_PHONE_STATE it returns "" at once,
     * so nothing else is gathered. Below 26 it reads Build.SERIAL without a permission check.
     */
    public String buildDeviceInfo() {
        StringBuilder builder = new StringBuilder();
        String serial = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            serial = Build.SERIAL;
        } else {
            if (ContextCompat.checkSelfPermission(UploadPicture.this
                    , Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            serial = Build.getSerial();
        }
        builder.append("Serial码：").append(serial).append("\n");
        String androidId = Settings.Secure.getString(UploadPicture.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        builder.append("Android_id：").append(androidId).append("\n");
        // Taken from the current Wi-Fi connection info.
        String macAddress = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        builder.append("MAC Address：").append(macAddress).append("\n");
        TelephonyManager telephonyManager = (TelephonyManager) UploadPicture.this.getWindow().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String deviceId = "";
            // Only pre-O devices can reach here without the permission, since API 26 and above
            // returned earlier. In that case it asks for the permission, sends an empty device id,
            // and does not wait for the answer.
            if (ContextCompat.checkSelfPermission(UploadPicture.this
                    , Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UploadPicture.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            } else {
                deviceId = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
            telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            // A null device id is replaced by the Android ID; an empty one, from the permission
            // path above, is kept as it is.
            if (deviceId == null) {
                deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            builder.append("DeviceId：").append(deviceId).append("\n");
            // A null line number is appended as the text "null" by StringBuilder.
            String mPhoneNumber = telephonyManager.getLine1Number();
            builder.append("phoneNumber：").append(mPhoneNumber).append("\n");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Stays "N/A" when the IMSI matches none of the prefixes or is null; a null IMSI throws
        // inside the try, which is caught.
        String netType = "N/A";
        try {
            String IMSI = telephonyManager.getSubscriberId();
            //IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。
            System.out.println(IMSI);
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                netType = "中国移动";
            } else if (IMSI.startsWith("46001")) {
                netType = "中国联通";
            } else if (IMSI.startsWith("46003")) {
                netType = "中国电信";
            }
        } catch (Exception tEx) {
            tEx.printStackTrace();
        }
        builder.append("运营商：").append(netType).append("\n");
        return builder.toString();
    }

    /**
     * Returns an address only when the active network is connected mobile or Wi-Fi. It then
     * returns the first non-loopback IPv4 address over all interfaces in enumeration order, which
     * need not belong to that active network. Any other case, including a SocketException, gives
     * "".
     */
    public String getLocalIpAddress() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                    || activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                try {
                    Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                    while (en.hasMoreElements()) {
                        NetworkInterface networkInterface = en.nextElement();
                        Enumeration<InetAddress> enumIpAddress = networkInterface.
                                getInetAddresses();
                        while (enumIpAddress.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddress.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Fetches the person by openid and expects a JSON object whose "message" array holds entries
     * with coins, strength and grade. Fields are set on the UI thread, the same thread that reads
     * them in the upload reply handler.
     */
    public void loadPersonInfo(String openId_i) {
        OkHttpClient client = new OkHttpClient();
        String url = "https://www.task-server.example/getpersoninfo.php";
        url += "?openid=" + openId_i;
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(responseText);
                            JSONArray messageArr = object.getJSONArray("message");
                            // Each entry overwrites the three fields, so with several entries the
                            // last one wins; an empty array leaves them unchanged.
                            for (int i = 0; i < messageArr.length(); i++) {
                                JSONObject jsonObj = messageArr.getJSONObject(i);
                                setCoins(UploadPicture.this, jsonObj.getString("coins"));
                                setStrength(UploadPicture.this, jsonObj.getString("strength"));
                                setGrade(UploadPicture.this, jsonObj.getString("grade"));
                            }
                        } catch (JSONException e) {
                            // Bad JSON or a missing key lands here; fields already set by earlier
                            // entries, or earlier in the failing entry, keep their new values.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

}
