/*
 * Drives a five-step ETC activation wizard whose steps are fragments joined through FragmentLinker
 * objects. initView picks the starting step from an optional ActiveDetailBean passed under
 * "ActiveRecordBean" by mapping its order status to a position from 0 to 4. initFragment then
 * reuses or creates the five fragments, chains their linkers and picks the current one. initData
 * puts the earlier steps on the back stack before showing the current step. The next button runs
 * the current step's action once its check passes, back is handed to the current linker, and
 * showChange, registered on every linker, answers with an exit dialog or an immediate finish.
 */
package com.jalritix.etc95022.activation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.common.util.LogUtils;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.activation.ui.callback.FragmentLinker;
import com.jalritix.etc95022.activation.ui.callback.ShowChangeListener;
import com.jalritix.etc95022.activation.ui.fragment.ActivateFragment;
import com.jalritix.etc95022.activation.ui.fragment.ActivateFragment2;
import com.jalritix.etc95022.activation.ui.fragment.InfoFragment;
import com.jalritix.etc95022.activation.ui.fragment.LinkedFragment;
import com.jalritix.etc95022.activation.ui.fragment.SignFragment;
import com.jalritix.etc95022.activation.ui.fragment.UploadFragment;
import com.jalritix.etc95022.activation.ui.fragment.WriteFragment;
import com.jalritix.etc95022.activation.ui.fragment.WriteFragment2;
import com.jalritix.etc95022.activation.ui.widgets.RemindDialog;
import com.jalritix.etc95022.me.ui.activity.ActivateRecordActivity;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;
import com.jalritix.etc95022.transference.view.OcrSaveDataView;

import java.util.List;

public class ActivateETCActivity extends BaseActivity implements ShowChangeListener, OcrSaveDataView {


    @BindView(R.id.iv_banner)
    ImageView iv_banner;

    @BindView(R.id.tv_next)
    TextView tv_next;


    private LinkedFragment curFragment;

    private UploadFragment uploadFragment;

    private InfoFragment infoFragment;

    private WriteFragment2 writeFragment;

    private SignFragment signFragment;

    private ActivateFragment2 activateFragment;

    private FragmentLinker uploadLinker;

    private FragmentLinker infoLinker;

    private FragmentLinker writeLinker;

    private FragmentLinker signLinker;

    private FragmentLinker activateLinker;

    /**
     * This is the step on screen; showFragment updates it. onBackPressed, next and onDestroy all
     * use it, so initFragment must have run first.
     */
    private FragmentLinker currentLinker;


    /**
     * It is null when the activity opens without extras, meaning a fresh activation. When set, it
     * resumes a saved record, which changes the behaviour of setCurrent and showChange.
     */
    ActiveDetailBean activeRecordBean;

    /**
     * This is the step index: 0 upload, 1 info, 2 write, 3 sign, 4 activate, as setCurrent maps
     * it.
     */
    int currentPosition = 0;

    @Override
    public void attachView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activate_etc;
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            activeRecordBean = (ActiveDetailBean) extras.getSerializable("ActiveRecordBean");
            String etcCardId = activeRecordBean.getEtcCardId();
            // Status 10 and 1001 give step 1, 11 to 18 give step 2, 19 gives step 3 (or step 4,
            // see below), and 20 to 23 give step 4. Any other status leaves step 0.
            switch (activeRecordBean.getOrderStatus()) {
                case 10:
                    currentPosition = 1;
                    break;
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                    currentPosition = 2;
                    break;
                case 19:
                    currentPosition = 3;
                    // The check reads the two characters at index 8 and 9 of the card id; when
                    // they equal "22", status 19 goes straight to step 4.
                    if (!TextUtils.isEmpty(etcCardId) && etcCardId.substring(8, 10).equals("22")) {
                        currentPosition = 4;
                    }
                    break;
                case 20:
                case 21:
                case 22:
                case 23:
                    currentPosition = 4;
                    break;
                case 1001: {
                    currentPosition = 1;
                    break;
                }
            }
        }
        // The toolbar arrow goes through onBackPressed, so it follows the same linker-driven back
        // path as the hardware key.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initFragment();


    }

    /**
     * The order matters: the linkers must exist before they are chained, and setCurrent reads
     * them.
     */
    private void initFragment() {
        createFragment();
        linkNext();
        setCurrent();
    }

    private void createFragment() {
        // After recreation, the fragment manager already holds the restored fragments. They are
        // reused so the linkers wrap the instances on screen instead of new duplicates.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof UploadFragment) {
                    uploadFragment = (UploadFragment) fragment;
                } else if (fragment instanceof InfoFragment) {
                    infoFragment = (InfoFragment) fragment;
                } else if (fragment instanceof WriteFragment) {
                    writeFragment = (WriteFragment2) fragment;
                } else if (fragment instanceof SignFragment) {
                    signFragment = (SignFragment) fragment;
                } else if (fragment instanceof ActivateFragment) {
                    activateFragment = (ActivateFragment2) fragment;
                }
            }
        }

        // One bundle is shared by all five create calls, so every step receives the same bean and
        // showDialog flag.
        Bundle bundle = new Bundle();
        bundle.putSerializable("ActiveRecordBean", activeRecordBean);
        // showDialog is set only when the upload fragment is newly created, and it is true only
        // when the flow starts at step 0.
        if (uploadFragment == null) {
            uploadFragment = new UploadFragment();
            if (currentPosition == 0) {
                bundle.putBoolean("showDialog", true);
            } else {
                bundle.putBoolean("showDialog", false);
            }
        }
        if (infoFragment == null) {
            infoFragment = new InfoFragment();
        }
        if (writeFragment == null) {
            writeFragment = new WriteFragment2();
        }

        if (signFragment == null) {
            signFragment = new SignFragment();
        }
        if (activateFragment == null) {
            activateFragment = new ActivateFragment2();
        }


        // Each create call after the first receives the previous linker, which builds the backward
        // links; linkNext adds the forward ones.
        uploadLinker = uploadFragment.create(bundle);
        uploadLinker.addShowChangeListener(this);

        infoLinker = infoFragment.create(bundle, uploadLinker);
        infoLinker.addShowChangeListener(this);

        writeLinker = writeFragment.create(bundle, infoLinker);
        writeLinker.addShowChangeListener(this);

        signLinker = signFragment.create(bundle, writeLinker);
        signLinker.addShowChangeListener(this);

        activateLinker = activateFragment.create(bundle, signLinker);
        activateLinker.addShowChangeListener(this);
    }

    /**
     * Forward chain in step order; activateLinker is last and gets no next.
     */
    private void linkNext() {
        uploadLinker.setNext(infoLinker);
        infoLinker.setNext(writeLinker);
        writeLinker.setNext(signLinker);
        signLinker.setNext(activateLinker);
    }

    private void setCurrent() {
        switch (currentPosition) {
            case 0:
                currentLinker = uploadLinker;
                break;
            case 1:
                currentLinker = infoLinker;
                break;
            case 2:
                currentLinker = writeLinker;
                break;
            case 3:
                currentLinker = signLinker;
                break;
            case 4:
                currentLinker = activateLinker;
                // isDisConnect is static on LinkedFragment, so setting it affects every instance.
                // It is set only for resumed records that start at step 4.
                if (activeRecordBean != null) {
                    LinkedFragment.isDisConnect = true;
                }
                break;

        }
    }

    @Override
    public void initData() {
        // The steps before the current one are replayed as separate transactions, and only the
        // upload step stays off the back stack. For example, with position 2: upload is added,
        // then info is added with a back-stack entry, then showFragment adds write. Pressing back
        // pops through info to upload.
        for (int i = 0; i < currentLinker.getPosition(); i++) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_fragment_container, findFragmentLinkerByPosition(i).getFragment());
            if (!findFragmentLinkerByPosition(i).equals(uploadLinker)) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }
        showFragment(currentLinker);
    }

    @Override
    public void setTitle() {
        toolbarTitle.setText("ETC激活");
    }

    public void showFragment(FragmentLinker linker) {
        // A null linker is ignored, which covers asking for the next step after the last one.
        if (linker == null) {
            return;
        }
        changeBanner(linker, false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first two animations play when moving forward; the last two play when the back stack
        // is popped.
        transaction.setCustomAnimations(R.anim.anim_right_in, R.anim.anim_left_out, R.anim.anim_left_in, R.anim.anim_right_out);
        transaction.replace(R.id.fl_fragment_container, linker.getFragment());
        // The upload step is the root and is never put on the back stack, so popping always stops
        // at it.
        if (!linker.equals(uploadLinker)) {
            transaction.addToBackStack(null);
        }
        transaction.commit();

        currentLinker = linker;
    }


    /**
     * addLinker only changes the step 3 label, and every caller in this class passes false.
     */
    public void changeBanner(FragmentLinker linker, boolean addLinker) {
        switch (linker.getPosition()) {
            case 0:
                iv_banner.setImageResource(R.mipmap.step1);
                tv_next.setText("下一步");
                break;
            case 1:
                iv_banner.setImageResource(R.mipmap.step2);
                tv_next.setText("下一步");
                break;
            case 2:
                iv_banner.setImageResource(R.mipmap.step3);
                // Steps 2 and 4 share the same button text, and step 3 reuses the step 3 banner.
                tv_next.setText("搜索蓝牙设备");
                break;
            case 3:
                iv_banner.setImageResource(R.mipmap.step3);
                if (addLinker) {
                    tv_next.setText("已开通");
                } else {
                    tv_next.setText("开通服务");
                }

                break;
            case 4:
                iv_banner.setImageResource(R.mipmap.step4);
                tv_next.setText("搜索蓝牙设备");
                break;
        }
    }


    @Override
    public void showChange(final FragmentLinker old) {
        RemindDialog dialog = new RemindDialog(this);
        // The upload linker is created without a previous linker, so this else branch covers
        // leaving from the first step.
        if (old.getLastFragment() != null) {
            // A fresh activation gets a confirmation dialog; a resumed record finishes at once.
            if (activeRecordBean == null) {
                // Step 1 asks the user to confirm leaving. Steps 2 to 4 instead say the progress
                // is kept and can be resumed from the activation records screen.
                if (old.getPosition() == 1) {
                    dialog.setTitle("温馨提示");
                    dialog.setContent("确定要退出激活吗？");
                } else if (old.getPosition() == 2) {
                    dialog.setTitle("温馨提示");
                    dialog.setContent("退出后可以在“我的-激活记录”中继续激活，无需重复提交已完成步骤。");
                } else if (old.getPosition() == 3) {
                    dialog.setTitle("温馨提示");
                    dialog.setContent("退出后可以在“我的-激活记录”中继续激活，无需重复提交已完成步骤。");
                } else if (old.getPosition() == 4) {
                    dialog.setTitle("温馨提示");
                    dialog.setContent("退出后可以在“我的-激活记录”中继续激活，无需重复提交已完成步骤。");
                }
                dialog.setLeftButtonText("继续激活");
                dialog.setRightButtonText("确认退出");
                dialog.setOnButtonClickListener(new RemindDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(RemindDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(RemindDialog dialog) {
                        dialog.dismiss();
                        // Confirming at step 1 just closes the wizard; at later steps it opens
                        // ActivateRecordActivity with activeType 2 and then closes.
                        if (old.getPosition() == 1) {
                            finish();
                        } else {
                            Intent intent = new Intent(act, ActivateRecordActivity.class);
                            intent.putExtra("activeType", 2);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onSingleButtonClick(RemindDialog dialog) {
                        LogUtils.e("。。。。。");
                    }
                });

                dialog.show();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                finish();
            }

        } else {
            dialog.setTitle("温馨提示");
            dialog.setContent("确定要退出激活吗？");
            dialog.setLeftButtonText("继续激活");
            dialog.setRightButtonText("确认退出");
            dialog.setOnButtonClickListener(new RemindDialog.OnButtonClickListener() {
                @Override
                public void onLeftButtonClick(RemindDialog dialog) {
                    dialog.dismiss();

                }

                @Override
                public void onRightButtonClick(RemindDialog dialog) {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onSingleButtonClick(RemindDialog dialog) {

                }
            });
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving a step or the whole screen depends on the
        // linker's back, which may end in showChange.
        currentLinker.back();
    }


    @OnClick(R.id.tv_next)
    public void next() {
        // Each step runs its own action only if its check passes; step 4 calls orderQuery with no
        // check.
        if (currentLinker.getPosition() == 0) {
            if (currentLinker.check()) {
                ((UploadFragment) currentLinker.getFragment()).getSendDataMap();
            }
        } else if (currentLinker.getPosition() == 1) {
            if (currentLinker.check()) {
                ((InfoFragment) currentLinker.getFragment()).openCustomer();
            }
        } else if (currentLinker.getPosition() == 2) {
            if (currentLinker.check()) {
                ((WriteFragment2) currentLinker.getFragment()).readCrad();
            }
        } else if (currentLinker.getPosition() == 3) {
            if (currentLinker.check()) {
                ((SignFragment) currentLinker.getFragment()).wxSign();
            }
        } else if (currentLinker.getPosition() == 4) {
            ((ActivateFragment2) currentLinker.getFragment()).orderQuery();
        }
    }

    /**
     * Maps a step index to its linker; any index outside 0 to 4 gives null.
     */
    private FragmentLinker findFragmentLinkerByPosition(int position) {
        switch (position) {
            case 0:
                return uploadLinker;
            case 1:
                return infoLinker;

            case 2:
                return writeLinker;
            case 3:
                return signLinker;
            case 4:
                return activateLinker;
            default:
                return null;
        }
    }

    @Override
    public void activeOrderOcrInfoSaveSuccess(String order) {
        // A successful OCR save advances to the next step through showFragment, so the banner,
        // button text and currentLinker all update.
        showFragment(currentLinker.getFragment().getNext());
    }

    @Override
    protected void onDestroy() {
        // The current linker is destroyed before the activity's own teardown runs.
        currentLinker.destroy();
        super.onDestroy();
    }
}
