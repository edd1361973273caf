/*
 * Collects six photos for an activation step (ID card front and back, driving licence front and
 * back, a 45-degree car body shot and the OBU install spot) and turns them into OCR data and
 * uploaded image URLs. A tile click shows a tip dialog, whose upload button opens CameraActivity
 * with a target folder and the shared currentTime. onActivityResult then rebuilds that same file
 * path, previews the bitmap and sends it as Base64 through RecognitionPresenter. The presenter
 * calls back recognitionSuccess or imgUploadSuccess, which fill the bean and URL fields that
 * check() tests. getSendDataMap posts them all, and activeOrderOcrInfoSaveSuccess stores the
 * returned IDs and moves on to the next fragment.
 */
package com.jalritix.etc95022.activation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalritix.common.util.DateUtils;
import com.jalritix.common.util.FileUtil;
import com.jalritix.common.util.GsonHelper;
import com.jalritix.common.util.ImageUtils;
import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.SpUtil;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.activation.ui.activity.ActivateETCActivity;
import com.jalritix.etc95022.activation.ui.widgets.TipDialog;
import com.jalritix.etc95022.activation.ui.widgets.UploadTipDialog;
import com.jalritix.etc95022.ocr.CameraActivity;
import com.jalritix.etc95022.transference.bean.ActiveOrderOcrInfoReqBean;
import com.jalritix.etc95022.transference.bean.CerBackBean;
import com.jalritix.etc95022.transference.bean.CerImageBean;
import com.jalritix.etc95022.transference.bean.DriverBackBean;
import com.jalritix.etc95022.transference.bean.DriverImageBean;
import com.jalritix.etc95022.transference.bean.SaveOcrDataBean;
import com.jalritix.etc95022.transference.presenter.RecognitionPresenter;
import com.jalritix.etc95022.transference.view.RecognitionView;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 图片上传
 */
public class UploadFragment extends LinkedFragment<RecognitionPresenter> implements RecognitionView {
    /**
     * Built in attachView and used by the upload, recognition and save calls, so attachView must
     * run before any of them.
     */
    RecognitionPresenter mPresenter;
    //存放当前的时间
    String currentTime = "";
    //存放id和车辆id
    String ocrUserId;
    String ocrVehicleId;
    @BindView(R.id.iv_registration_home)
    ImageView iv_registration_home;
    @BindView(R.id.iv_registration_back)
    ImageView iv_registration_back;
    @BindView(R.id.iv_car)
    ImageView iv_car;
    @BindView(R.id.iv_obu)
    ImageView iv_obu;
    @BindView(R.id.iv_idcard_face)
    ImageView iv_idcard_face;
    @BindView(R.id.iv_idcard_back)
    ImageView iv_idcard_back;
    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release the bound
     * views.
     */
    Unbinder unbinder;
    /**
     * Created on the first tile click and reused for every later click.
     */
    UploadTipDialog uploadTipDialog;

    /**
     * 图片名称
     */
    String pic = "pic.jpg";

    @Override
    public void initView() {
        reshow();
    }

    @Override
    public void initData() {
    }

    @Override
    public void attachView() {
        mPresenter = new RecognitionPresenter();
        mPresenter.setView(this);
    }

    @Override
    public UploadFragment getFragment() {
        return this;
    }

    /**
     * Builds a new instance rather than setting up this one; position 0 and the given bundle go to
     * that new fragment, and reshow later reads its showDialog flag from the bundle.
     */
    public UploadFragment create(Bundle bundle) {
        UploadFragment fragment = new UploadFragment();
        fragment.position = 0;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void reshow() {
        // A missing showDialog key counts as true, so the blocking TipDialog appears unless an
        // earlier step stored false.
        if (getArguments().getBoolean("showDialog", true)) {
            TipDialog tipDialog = new TipDialog(getActivity());
            tipDialog.setCancelable(false);
            tipDialog.show();
        }
    }

    /**
     * These two hold the server imgUrl from imgUploadSuccess, not a local file path; an empty
     * value means that upload has not succeeded yet.
     */
    String carPhotoPath = "";
    String obuPhotoPath = "";

    @Override
    public boolean check() {
        // Checks run in a fixed order and stop at the first gap, so only one toast shows, for the
        // earliest missing item. An ID front bean with an empty idCode is kept by
        // recognitionSuccess, so it is rejected here as a failed recognition rather than as a
        // missing upload.
        if (cerImageBean == null) {
            ToastUtil.showToast("请先上传身份证正面图片");
            return false;
        }
        if (TextUtils.isEmpty(cerImageBean.getIdCode())) {
            ToastUtil.showToast("身份证识别失败，请重新上传");
            return false;
        }
        if (cerBackBean == null) {
            ToastUtil.showToast("请先上传身份证反面图片");
            return false;
        }

        if (driverBean == null) {
            ToastUtil.showToast("请先上传行驶证正面图片");
            return false;
        }
        if (driverBackBean == null) {
            ToastUtil.showToast("请先上传行驶证反面图片");
            return false;
        }
        if (TextUtils.isEmpty(carPhotoPath)) {
            ToastUtil.showToast("请先上传45度车身图片");
            return false;
        }
        if (TextUtils.isEmpty(obuPhotoPath)) {
            ToastUtil.showToast("请先上传OBU安装位置图片");
            return false;
        }
        return true;
    }

    @Override
    public void setLoadingMessage(String message) {
    }

    @Override
    public void destroy() {
    }

    @Override
    void saveStatus() {
        // Copies the recognised beans and the two OCR IDs into the next fragment's arguments
        // bundle, and sets its showDialog flag to false. It needs next and its arguments to exist
        // already.
        next.getFragment().getArguments().putBoolean("showDialog", false);
        next.getFragment().getArguments().putSerializable("CerImageBean", cerImageBean);
        next.getFragment().getArguments().putSerializable("CerBackBean", cerBackBean);
        next.getFragment().getArguments().putSerializable("DriverImageBean", driverBean);
        next.getFragment().getArguments().putSerializable("DriverBackBean", driverBackBean);
        next.getFragment().getArguments().putString("ocrUserId", ocrUserId);
        next.getFragment().getArguments().putString("ocrVehicleId", ocrVehicleId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout, and the binding must run on that returned view so the
        // @BindView fields are filled before they are used.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is destroyed; the fields are rebound on the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void getBundle(Bundle bundle) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_upload;
    }

    @OnClick({R.id.ll_car, R.id.ll_obu, R.id.ll_idcard_back, R.id.ll_idcard_face, R.id.ll_registration_home, R.id.ll_registration_back})
    public void onViewClicked(View view) {
        // Each case below sets a new listener on the same upload button, replacing the one from
        // the previous tile, so the camera always opens for the tile clicked last.
        if (uploadTipDialog == null) uploadTipDialog = new UploadTipDialog(act);
        switch (view.getId()) {
            case R.id.ll_car:
                // The car and OBU cases set currentTime only here, while the four document cases
                // set it again when upload is pressed; either way the value sent as the extra is
                // the one onActivityResult uses.
                currentTime = DateUtils.getCurrentDate2();
                uploadTipDialog.showFace(R.mipmap.icon_car_tip);
                uploadTipDialog.show();
                uploadTipDialog.getUploadButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadTipDialog.dismiss();
                        try {
                            Intent intent = new Intent(act, CameraActivity.class);
                            // Each photo type gets its own subfolder under the app save path. The
                            // folder name here must match the one rebuilt in onActivityResult for
                            // the same request code.
                            intent.putExtra("outputFilePath", FileUtil.getSaveFilePath(getActivity().getApplication()).getAbsolutePath() + "/car");
                            intent.putExtra("contentType", "common");
                            intent.putExtra("currentTime", currentTime);
                            startActivityForResult(intent, REQUEST_CODE_CAR_PHOTO_CAMERA);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.ll_obu:
                currentTime = DateUtils.getCurrentDate2();
                uploadTipDialog.showFace(R.mipmap.icon_obu_install_tip);
                uploadTipDialog.show();
                uploadTipDialog.getUploadButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadTipDialog.dismiss();
                        try {
                            Intent intent = new Intent(act, CameraActivity.class);
                            intent.putExtra("outputFilePath", FileUtil.getSaveFilePath(getActivity().getApplication()).getAbsolutePath() + "/obu");
                            intent.putExtra("contentType", "common");
                            intent.putExtra("currentTime", currentTime);
                            startActivityForResult(intent, REQUEST_CODE_OBU_PHOTO_CAMERA);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.ll_registration_back:
                currentTime = DateUtils.getCurrentDate2();
                uploadTipDialog.showFace(R.mipmap.upload_driving_tip_back);
                uploadTipDialog.show();
                uploadTipDialog.getUploadButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadTipDialog.dismiss();
                        currentTime = DateUtils.getCurrentDate2();
                        try {
                            Intent intent = new Intent(act, CameraActivity.class);
                            intent.putExtra("outputFilePath", FileUtil.getSaveFilePath(getActivity().getApplication()).getAbsolutePath() + "/drivingback");
                            // contentType tells CameraActivity which kind of capture to run; the
                            // car and OBU shots both use "common".
                            intent.putExtra("contentType", "driverBackPhoto");
                            intent.putExtra("currentTime", currentTime);
                            startActivityForResult(intent, REQUEST_CODE_DRIVING_BACK_CAMERA);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.ll_registration_home:
                currentTime = DateUtils.getCurrentDate2();
                uploadTipDialog.showFace(R.mipmap.upload_tip_driving_face);
                uploadTipDialog.show();
                uploadTipDialog.getUploadButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadTipDialog.dismiss();
                        currentTime = DateUtils.getCurrentDate2();
                        try {
                            Intent intent = new Intent(act, CameraActivity.class);
                            intent.putExtra("outputFilePath", FileUtil.getSaveFilePath(getActivity().getApplication()).getAbsolutePath() + "/driving");
                            intent.putExtra("contentType", "driverPhoto");
                            intent.putExtra("currentTime", currentTime);
                            startActivityForResult(intent, REQUEST_CODE_DRIVING_CAMERA);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.ll_idcard_face:
                currentTime = DateUtils.getCurrentDate2();
                uploadTipDialog.showFace(R.mipmap.icon_photo_cer_tip);
                uploadTipDialog.show();
                uploadTipDialog.getUploadButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadTipDialog.dismiss();
                        currentTime = DateUtils.getCurrentDate2();
                        try {
                            Intent intent = new Intent(act, CameraActivity.class);
                            intent.putExtra("outputFilePath", FileUtil.getSaveFilePath(getActivity().getApplication()).getAbsolutePath() + "/perfront");
                            intent.putExtra("contentType", "IDCardFront");
                            intent.putExtra("currentTime", currentTime);
                            startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                break;
            case R.id.ll_idcard_back:
                currentTime = DateUtils.getCurrentDate2();
                uploadTipDialog.showFace(R.mipmap.icon_photo_cer_back_tip);
                uploadTipDialog.show();
                uploadTipDialog.getUploadButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadTipDialog.dismiss();
                        currentTime = DateUtils.getCurrentDate2();
                        try {
                            Intent intent = new Intent(act, CameraActivity.class);
                            intent.putExtra("outputFilePath", FileUtil.getSaveFilePath(getActivity().getApplication()).getAbsolutePath() + "/cerBack");
                            intent.putExtra("contentType", "IDCardBack");
                            intent.putExtra("currentTime", currentTime);
                            startActivityForResult(intent, REQUEST_CODE_BACK_CAMERA);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Six distinct codes that route each camera result to its folder, preview view and upload call
     * in onActivityResult.
     */
    public final int REQUEST_CODE_CAMERA = 101;
    public final int REQUEST_CODE_BACK_CAMERA = 102;
    public final int REQUEST_CODE_DRIVING_CAMERA = 103;
    public final int REQUEST_CODE_DRIVING_BACK_CAMERA = 104;
    public final int REQUEST_CODE_CAR_PHOTO_CAMERA = 105;
    public final int REQUEST_CODE_OBU_PHOTO_CAMERA = 106;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture changes nothing, so the previous preview and recognised
        // data stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap;
            //存放图片路径地址
            String photoPath = "";
            if (requestCode == REQUEST_CODE_CAMERA) {
                // Rebuilds the path CameraActivity was given from the folder, currentTime and pic.
                // A photo taken at time T for the ID front is read from ".../perfront/" + T +
                // "pic.jpg".
                photoPath = FileUtil.getSaveFilePath(getActivity().getApplicationContext()).getAbsolutePath() + "/perfront/" + currentTime + pic;
                bitmap = getLoacalBitmap(photoPath); //转为Bitmap
                // getLoacalBitmap returns null when the file is missing, and BitmapFactory also
                // returns null for data it cannot decode; in that case the view shows no image.
                iv_idcard_face.setImageBitmap(bitmap);
            } else if (requestCode == REQUEST_CODE_BACK_CAMERA) {
                photoPath = FileUtil.getSaveFilePath(getActivity().getApplicationContext()).getAbsolutePath() + "/cerBack/" + currentTime + pic;
                bitmap = getLoacalBitmap(photoPath); //转为Bitmap
                iv_idcard_back.setImageBitmap(bitmap);
            } else if (requestCode == REQUEST_CODE_DRIVING_CAMERA) {
                photoPath = FileUtil.getSaveFilePath(getActivity().getApplicationContext()).getAbsolutePath() + "/driving/" + currentTime + pic;
                bitmap = getLoacalBitmap(photoPath); //转为Bitmap
                iv_registration_home.setImageBitmap(bitmap);
            } else if (requestCode == REQUEST_CODE_DRIVING_BACK_CAMERA) {
                photoPath = FileUtil.getSaveFilePath(getActivity().getApplicationContext()).getAbsolutePath() + "/drivingback/" + currentTime + pic;
                bitmap = getLoacalBitmap(photoPath); //转为Bitmap
                iv_registration_back.setImageBitmap(bitmap);
            } else if (requestCode == REQUEST_CODE_CAR_PHOTO_CAMERA) {
                photoPath = FileUtil.getSaveFilePath(getActivity().getApplicationContext()).getAbsolutePath() + "/car/" + currentTime + pic;
                bitmap = getLoacalBitmap(photoPath); //转为Bitmap
                iv_car.setImageBitmap(bitmap);
            } else if (requestCode == REQUEST_CODE_OBU_PHOTO_CAMERA) {
                photoPath = FileUtil.getSaveFilePath(getActivity().getApplicationContext()).getAbsolutePath() + "/obu/" + currentTime + pic;
                bitmap = getLoacalBitmap(photoPath); //转为Bitmap
                iv_obu.setImageBitmap(bitmap);
            }
            LogUtils.e("图片本地路径地址：：：" + photoPath);
            String mobile = SpUtil.getString("loginMobile");
            //压缩图片文件为 byte[]
            byte[] imageBytes = ImageUtils.compressImage3(photoPath);
            String imgBase64 = Base64.encodeToString(imageBytes, 0, imageBytes.length, Base64.NO_WRAP);
            Map sendData = new HashMap<>();
            sendData.put("imgFileStr", imgBase64);
            // The file name sent to the server is the saved login mobile plus a fresh timestamp
            // with a .png suffix, whatever format the local file has.
            sendData.put("imgFileType", mobile + DateUtils.getCurrentDate2() + ".png");
            sendData.put("sourceId", "YOUR_SOURCE_ID");
            // The number given to recoognitionApi comes back as actionType in recognitionSuccess:
            // 1 ID front, 2 ID back, 3 driving licence front, 5 driving licence back. It must
            // match those branches or the result is dropped.
            if (requestCode == REQUEST_CODE_CAMERA) {
                sendData.put("imgType", "1");
                mPresenter.recoognitionApi(1, sendData);
            } else if (requestCode == REQUEST_CODE_BACK_CAMERA) {
                sendData.put("imgType", "2");
                mPresenter.recoognitionApi(2, sendData);
            } else if (requestCode == REQUEST_CODE_DRIVING_CAMERA) {
                sendData.put("imgType", "3");
                mPresenter.recoognitionApi(3, sendData);
            } else if (requestCode == REQUEST_CODE_DRIVING_BACK_CAMERA) {
                sendData.put("imgType", "5");
                mPresenter.recoognitionApi(5, sendData);
            } else if (requestCode == REQUEST_CODE_CAR_PHOTO_CAMERA || requestCode == REQUEST_CODE_OBU_PHOTO_CAMERA) {
                // Car and OBU photos skip recognition and go to the plain image upload. The action
                // id 1 or 2 decides in imgUploadSuccess which URL field is filled.
                Map<String, Object> map = new HashMap<>();
                map.put("imgFileStr", imgBase64);
                // Sends only the last path segment as the name; for ".../obu/" + T + "pic.jpg"
                // that is T + "pic.jpg".
                map.put("imgName", photoPath.substring(photoPath.lastIndexOf("/") + 1, photoPath.length()));
                map.put("folder", "etc95022App");
                map.put("uploadXKFStatus", false);
                map.put("compressionStatus", false);
                if (requestCode == REQUEST_CODE_CAR_PHOTO_CAMERA) {
                    mPresenter.imgUpload(map, 1);
                } else {
                    mPresenter.imgUpload(map, 2);
                }
            }
        }
    }

    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            // The stream is closed in finally, even when decoding throws; a close failure is only
            // printed, and the decoded bitmap is still returned.
            FileInputStream fis = new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(fis);
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            // A missing file gives null instead of an exception, so callers must accept a null
            // bitmap.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each of these stays null until its recognition call succeeds. check() relies on that null to
     * spot a missing upload, and getSendDataMap reads all four.
     */
    CerImageBean cerImageBean;
    CerBackBean cerBackBean;
    DriverImageBean driverBean;
    DriverBackBean driverBackBean;

    @Override
    public void recognitionSuccess(int actionType, String message) {
        try {
            // An empty message leaves the matching field untouched, so an earlier successful
            // result for that side is kept.
            if (!TextUtils.isEmpty(message)) {
                Gson gson = new Gson();
                if (actionType == 1) {//身份证正面
                    // The bean is stored even when idCode is empty. In that case the server's
                    // error message is shown here, and check() still blocks the flow later.
                    cerImageBean = gson.fromJson(message, CerImageBean.class);
                    if (cerImageBean == null) {
                        ToastUtil.showToast("身份证识别失败，请重新上传");
                    } else if (TextUtils.isEmpty(cerImageBean.getIdCode())) {
                        ToastUtil.showToast(cerImageBean.getErrorMsg());
                    }
                } else if (actionType == 2) {//身份证反面
                    cerBackBean = gson.fromJson(message, CerBackBean.class);
                } else if (actionType == 3) {//行驶证正面
                    // The two driving licence sides are parsed through GsonHelper, while the ID
                    // card sides use a plain Gson instance.
                    driverBean = GsonHelper.toType(message, DriverImageBean.class);
                } else if (actionType == 5) {//行驶证反面
                    driverBackBean = GsonHelper.toType(message, DriverBackBean.class);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void imgUploadSuccess(int actionId, String message) {
        try {
            JSONObject jo = new JSONObject(message);
            if (jo != null) {
                // Action id 1 comes from the car upload; any other id, 2 from the OBU upload
                // included, fills obuPhotoPath. A response without imgUrl throws and leaves both
                // fields unchanged.
                if (actionId == 1) {
                    carPhotoPath = jo.getString("imgUrl");
                } else {
                    obuPhotoPath = jo.getString("imgUrl");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void activeOrderOcrInfoSaveSuccess(SaveOcrDataBean saveOcrDataBean) {
        LogUtils.e("返回数据：：：" + saveOcrDataBean);
        // The IDs are stored before the switch, so they are set by the time saveStatus copies them
        // into the next fragment.
        ocrUserId = saveOcrDataBean.getOcrUserId();
        ocrVehicleId = saveOcrDataBean.getOcrVehicleId();
        // The move to the next fragment happens only when the host is ActivateETCActivity; under
        // any other host the IDs are kept but the screen does not change.
        if (act instanceof ActivateETCActivity) {
            ((ActivateETCActivity) act).showFragment(next);
        }
    }


    public void getSendDataMap() {
        // Needs cerImageBean, cerBackBean, driverBean and driverBackBean to be non-null, which
        // check() ensures when it returns true, so it should run only after that check.
        ActiveOrderOcrInfoReqBean request = new ActiveOrderOcrInfoReqBean();
        // Concatenating with "" turns each value into a string, and a null field becomes the
        // literal text "null" instead of failing.
        request.setOcrUserName("" + cerImageBean.getName());
        request.setOcrUserIdNum("" + cerImageBean.getIdCode());
        request.setOcrUserAddress("" + cerImageBean.getAddress());
        request.setOcrUserCertFrontImg("" + cerImageBean.getViewMsg());
        request.setOcrUserCertBackImg("" + cerBackBean.getViewMsg());

        request.setOcrVehicleNum("" + driverBean.getCarLincense());
        request.setOcrVehicleEngineNum("" + driverBean.getEngineNo());
        request.setOcrVehicleRegisterDate("" + driverBean.getRegistDate());
        request.setOcrVehicleAddress("" + driverBean.getAddress());
        request.setOcrVehicleIssueDate("" + driverBean.getIssuDate());
        request.setOcrVehicleVin("" + driverBean.getVehicleNo());
        request.setOcrVehicleOwnerName("" + driverBean.getUserName());
        request.setOcrVehicleModel("" + driverBean.getBrandModel());
        request.setOcrVehicleType("" + driverBean.getCarType());
        request.setOcrVehicleUseCharacter("" + driverBean.getUseType());
        request.setOcrVehicleModelCertPhoto("" + driverBean.getViewMsg());
        request.setOcrVehicleModelCertBackPhoto("" + driverBackBean.getViewMsg());
        // The car and OBU values are the server URLs from imgUploadSuccess, not local paths.
        request.setOcrVehiclePhoto("" + carPhotoPath);
        request.setOcrInstallObuPhoto("" + obuPhotoPath);
        request.setOcrVehicleCapacity("" + driverBackBean.getAppprovedPassengerCapacity());
        request.setOcrVehicleApprovedLoad("" + driverBackBean.getApprovedLoad());
        request.setOcrVehicleFileNo("" + driverBackBean.getFileNo());
        request.setOcrVehicleGrossMass("" + driverBackBean.getGrossMass());
        request.setOcrVehicleRecord("" + driverBackBean.getInspectionRecord());
        request.setOcrVehicleNo("" + driverBackBean.getVehicleNo());

        request.setOcrVehicleTractionMass("" + driverBackBean.getTractionMass());
        request.setOcrVehicleUnladenMass("" + driverBackBean.getUnladenMass());
        // The ID card validity comes from the back-side bean, while name, number and address come
        // from the front.
        request.setOcrUserCertDate("" + cerBackBean.getIdvalidity());

        // The reply arrives in activeOrderOcrInfoSaveSuccess, which stores the OCR IDs and shows
        // the next fragment.
        mPresenter.activeOrderOcrInfoSave(request.saveData());

    }
}
