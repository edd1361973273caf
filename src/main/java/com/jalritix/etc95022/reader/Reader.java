/*
 * Drives an ETC stored-value card and its OBU through a card reader: it reads the card number and
 * balance, loads money onto the card, writes card and OBU files for an order, and activates them.
 * Each public flow starts a worker thread and sends device commands through readCmd-based helpers,
 * which check the reply text (most require a trailing "9000" or at least a non-empty reply).
 * Server steps are chained either through Rx subscribers or through presenter view callbacks,
 * where each success callback runs the next device commands and then requests the next server
 * step. The fields se, sn, cardData and cardBalanceQueryBean carry state between steps, so
 * initQcdata relies on getCardNum having finished successfully and having left the connection
 * open. Stopping points call onPause to dismiss the dialog and disconnect, and many failures also
 * go through currentFail, which shows a toast and calls the listener's onFail on the UI thread.
 */
package com.jalritix.etc95022.reader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;

import com.jalritix.common.constants.AppConstants;
import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.common.util.Arith;
import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.SpUtil;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.common.widgets.CommonLoadingDialog;
import com.jalritix.etc95022.transference.api.TradeApiServer;
import com.jalritix.etc95022.transference.bean.ActiveCardBean;
import com.jalritix.etc95022.transference.bean.ActiveObuBean;
import com.jalritix.etc95022.transference.bean.CardBalanceQueryBean;
import com.jalritix.etc95022.transference.bean.QcCardSuccessBean;
import com.jalritix.etc95022.transference.bean.QcInitBean;
import com.jalritix.etc95022.transference.bean.Write15CardBean;
import com.jalritix.etc95022.transference.bean.Write16CardBean;
import com.jalritix.etc95022.transference.bean.WriteCarBean;
import com.jalritix.etc95022.transference.bean.WriteInfoBean;
import com.jalritix.etc95022.transference.presenter.ActiveCardObuCardPresenter;
import com.jalritix.etc95022.transference.presenter.WriteCardPresenter;
import com.jalritix.etc95022.transference.view.ActiveCardObuView;
import com.jalritix.etc95022.transference.view.WriteCardView;
import com.jalritix.etc95022.transference.wigets.ProgressDialog;
import com.cgutech.bluetoothstatusapi.exception.ErrorStateException;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * etc读卡器基类
 */
public abstract class Reader implements Readerstatus{
    /**
     * Listener stored by each public flow before its thread starts; currentFail reports to it, so
     * failures reach whichever flow most recently set it.
     */
    private ReadOKFailLisenter readLisenter;
    Activity context;
    /**
     * Card read by getCardInfo in getCardNum or writeCard; initQcdata and the write callbacks read
     * its card number, so it is null until one of those reads succeeds.
     */
    CardData cardData;
    /**
     * Server answer stored by getCardNum on success; initQcdata reads its fill amount and account
     * balance, so it must not run before that answer arrives.
     */
    CardBalanceQueryBean cardBalanceQueryBean;
    /**
     * Overwritten by every QCInit call with the flag passed in; initQcdata always passes false.
     */
    boolean isFirstQc=false;
    /**
     * Reader SE number, also written as a side effect of getDeviceSE; QCInit uses it as the
     * terminal number after dropping its first four characters, and the load requests send it as
     * both "se" and "terminal".
     */
    String se="";
    /**
     * Reader number from getDeviceSN, sent with every write and activation step and used as the
     * terminal number for QCInit in activeCardObu.
     */
    String sn="";
    /**
     * Amount in fen chosen by initQcdata: the fill amount, the whole account balance, or 1. The
     * same value is sent to the init request and again to the finish request.
     */
    int operationMoney=0;
    /**
     * Trade number returned by the server's load-init reply; it is passed to the finish request
     * and returned in the success bundle.
     */
    String tradeNum="";
    /**
     * Card file 16 data read during writeCard and sent as cmdUser.
     */
    String cmdUser="";
    /**
     * Holds the OBU write data and is then replaced by the OBU vehicle file read in writeCard;
     * activeCardObu sets it to the activation write data.
     */
    String cmdVehicle="";
   /**
    * Set only in activeCardObu; the OBU third step of writeCard uses a local variable of the same
    * name, so this field is not touched there.
    */
   String sysCmd="";
    /**
     * Used by getCardNum and initQcdata for balance check, load init and load finish; the write
     * and activation flows go through the presenters instead.
     */
    TradeApiServer tradeApiServer;
    WriteCardPresenter writeCardPresenter;
    ActiveCardObuCardPresenter activeCardObuCardPresenter;
    /**
     * Upper bound in fen for the activation load when the card balance is not positive: QCInit
     * gets maxAmount - balance, e.g. 2000000000 - 0 = 2000000000, which becomes the 8 hex digits
     * "77359400".
     */
    int maxAmount=2000000000;
    private ProgressDialog netDialog;

    /**
     * The Context is cast to Activity because every listener call and toast is posted with
     * runOnUiThread; passing a non-Activity Context throws ClassCastException here.
     */
    public Reader(Context context) {
        this.context= (Activity) context;
        tradeApiServer = ApiBuild.createApi("https://api.example/", TradeApiServer.class);
        writeCardPresenter=new WriteCardPresenter();
        activeCardObuCardPresenter=new ActiveCardObuCardPresenter();
        // The back-key listener only writes a log entry.
        netDialog = new ProgressDialog(context, new CommonLoadingDialog.onKeyCodeBackDownListn() {
            @Override
            public void onKeyCodeBackDown(int keyCode, KeyEvent event) {
                LogUtils.i("弹框的情况下点击了返回按钮");
            }
        });
        // The dialog is shown as soon as the reader is built, before any flow starts; onPause,
        // currentFail and the success paths dismiss it.
        netDialog.setMsg("读卡中");
        netDialog.show();
    }

    /**
     * 获取卡号
     */
    public void getCardNum(boolean isQc, boolean isQcQuanQuan, ReadOKFailLisenter readOKFailLisenter){
        // Stored first so that currentFail, called from the helpers below, reports to this caller.
        this.readLisenter=readOKFailLisenter;
        // The device commands and the balance request start on this worker thread; success
        // callbacks to the listener are posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // connect reports its own failure through currentFail; a false result or a
                    // null SE ends the thread without calling onPause.
                    if (connect()) {
                        // getDeviceSE also stores se, which QCInit and the request map below
                        // depend on.
                        if (getDeviceSE() != null) {
                            // getCardInfo returns null when the reply is missing or does not end
                            // in "9000".
                            cardData = getCardInfo();
                            if (cardData==null){
                                onPause();
                                return;
                            }
                            // A non-stored-value card stops the flow: the toast and onPause run on
                            // the UI thread, and onPause also runs here before returning.
                            if (!cardData.isChuziKa()){
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onPause();
                                        ToastUtil.showToast(context,"您的卡不是储值卡!");
                                    }
                                });
                                onPause();
                                return;
                            }
                            // PIN verification runs only when the card data asks for it; a failed
                            // check has already gone through currentFail.
                            if (cardData.isNeedCheckPin()) {//需要校验PIN
                                if (!isVerifyPin()){
                                    onPause();
                                    return;
                                }
                            }
                            // Only the load-initialize command is sent here, with amount 0 and the
                            // SE as terminal, to get the reply whose first characters give the
                            // balance and whose prefix is sent as cardInfo.
                            String QCInit_result = QCInit(se, 0, true);
                            int cardInfo = 0;
                            if (!TextUtils.isEmpty(QCInit_result)) {
                                // The first 8 hex characters of the QCInit reply are read as the
                                // card balance in fen, e.g. "000000C8" gives 200. A value of
                                // "80000000" or above does not fit an int and throws
                                // NumberFormatException, which the outer catch reports as a read failure.
                                cardInfo = Integer.parseInt(QCInit_result.substring(0, 8), 16);
                                // Balances above 100000000 fen (1000000.00 yuan) are treated as a
                                // failed query and end the flow.
                                if (cardInfo > 100000000) {
                                    currentFail(ReaderConst.STEP_QC_INIT, "卡查询超时请稍后重试");
                                    onPause();
                                    return;
                                }
                            }
                            // Final copy so the anonymous subscriber below can read the balance.
                            final int cardBalanceFen = cardInfo;
                            Map<String, String> checkSnMap = new HashMap();
                            checkSnMap.put("cardNo", cardData.getCardNum());
                            // The first 36 characters of the QCInit result are sent as cardInfo;
                            // QCInit builds its result as reply text + "00" + signature, so this
                            // prefix is taken from the card's reply.
                            checkSnMap.put("cardInfo", QCInit_result.substring(0,36));
                            checkSnMap.put("sn", se);
                            // The server checks card number, card info and SE and returns the
                            // account state; onError reports a failure and disconnects.
                            tradeApiServer.checkSn(checkSnMap).subscribe(new Subscriber<CardBalanceQueryBean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    currentFail(ReaderConst.STEP_QC_INIT, "卡查询超时请稍后重试");
                                    onPause();
                                    if (null!=netDialog&&netDialog.isShow()){
                                        netDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onNext(CardBalanceQueryBean cardBalanceQueryBean) {
                                    // The dialog is dismissed as soon as any answer arrives,
                                    // before the answer is checked.
                                    if (null!=netDialog&&netDialog.isShow()){
                                        netDialog.dismiss();
                                    }
                                    // Stored for initQcdata, which reads the fill amount and
                                    // account balance from it.
                                    Reader.this.cardBalanceQueryBean=cardBalanceQueryBean;
                                    if (null!=Reader.this.cardBalanceQueryBean){
                                        // A null answer leaves the listener without a call, and
                                        // the connection stays open.
                                        Bundle data=new Bundle();
                                        data.putString("cardNo",cardData.getCardNum());
                                        DecimalFormat decimalFormat=new DecimalFormat("0.00");
                                        String cardMoney   = decimalFormat.format(Arith.div(cardBalanceFen,100.0));//以分为单位的转成以元为单位的例如200分转成2.00元
                                        data.putString("cardMoney",cardMoney+"");
                                        data.putSerializable("cardAccount",Reader.this.cardBalanceQueryBean);
                                        // The listener tells the two cases apart by type code: 100
                                        // when the server reports a positive fill amount, 101
                                        // otherwise. Neither branch calls onPause, so the reader
                                        // stays connected for initQcdata to send the load
                                        // commands.
                                        if (cardBalanceQueryBean.getFillAmout()>0){//补者才是应该有资格的补圈的状态
                                            //补圈操作
                                            context.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    readOKFailLisenter.success(100,data);
                                                }
                                            });
                                        }else {
                                            //圈存操作
                                            context.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    readOKFailLisenter.success(101,data);
                                                }
                                            });
                                        }

                                    }

                                }
                            });

                        }
                    }

                } catch (Exception e) {
                    // Any exception, including a parse failure of the balance or a substring on a
                    // short or null QCInit result, is reported as a read failure and the reader is
                    // disconnected.
                    e.printStackTrace();
                    currentFail(ReaderConst.STEP_READ_FILE, "读卡异常，请重新尝试");
                    onPause();
                }
            }
        }).start();

    }
    /**
     * 写卡
     */
    public void writeCard(int orderStatus,String orderId,ReadOKFailLisenter readLisenter){
        // Runs the order's write sequence; orderStatus picks where it starts: 11 from the first
        // card step, 12 to 14 from the second card step, 15 from the first OBU step, 16 to 18 from
        // the second OBU step. Any other status reads the card and then does nothing more.
        this.readLisenter=readLisenter;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The view must be set before the first presenter call below, because each
                    // server step reports through these callbacks and each callback starts the
                    // next step: card first, second, third, fourth, then OBU first, second, third,
                    // fourth.
                    writeCardPresenter.setView(new WriteCardView() {
                        @Override
                        public void activeOrderOper2EtcCardFirstSuccess(String result) {
                            //写卡第一步结束后进入3f00目录获取随机数
                            if (!enter3f00(0)){
                                onPause();
                                return;
                            }
                            String random = getRandom(0);
                            if (TextUtils.isEmpty(random)){
                                onPause();
                                return;
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put("orderId", orderId);
                            map.put("etcCardId", cardData.getCardNum());
                            map.put("random", random);
                            map.put("se", se);
                            map.put("sn", sn);
                            // The server answer arrives in activeOrderOper2EtcCardSec below.
                            writeCardPresenter.activeOrderOper2EtcCardSec(map);
                        }

                        @Override
                        public void activeOrderOper2EtcCardSec(Write16CardBean sec16CardBean) {
                            //写16文件结束后进入df01目录获取随机数  第二步
                            if (sec16CardBean!=null) {
                                // The encrypted data from the server is sent to the card as a
                                // write command; it must end in "9000" before moving on.
                                if (!writeCardSuccess(sec16CardBean.getEncData())) {
                                    onPause();
                                    return;
                                }
                                // df01 is selected after the write so that the random number below
                                // is taken in that directory for the third request.
                                if (!enterdf01(0)){
                                    onPause();
                                    return;
                                }
                                String random = getRandom(0);
                                if (TextUtils.isEmpty(random)){
                                    onPause();
                                    return;
                                }
                                Map<String, String> map = new HashMap<>();
                                map.put("orderId", orderId);
                                map.put("etcCardId", cardData.getCardNum());
                                map.put("random", random);
                                map.put("se", se);
                                map.put("sn", sn);
                                writeCardPresenter.activeOrderOper2EtcCardThir(map);
                            }
                        }

                        @Override
                        public void activeOrderOper2EtcCardThir(Write15CardBean sec15CardBean) {
                            //写文件15结束后调用
                            if (sec15CardBean!=null) {
                                // Same write rule as in the second step, using the file 15 data
                                // from the server.
                                if (!writeCardSuccess(sec15CardBean.getEncData())) {
                                    onPause();
                                    return;
                                }
                                ///读15文件
                                String cmd_file15 = readCard15Info(0);
                                if (TextUtils.isEmpty(cmd_file15)){
                                    onPause();
                                    return;
                                }
                                if (!enter3f00(0)){
                                    onPause();
                                    return;
                                }
                                //读取16文件
                                String cmd_file16 = readCard16Info(0);
                                // cmdUser keeps the file 16 data for the fourth request, where
                                // file 15 data goes in as cmdVehicle.
                                cmdUser = cmd_file16;
                                if (TextUtils.isEmpty(cmdUser)){
                                    onPause();
                                    return;
                                }
                                Map<String,String> map=new HashMap<>();
                                map.put("orderId",orderId);
                                map.put("etcCardId",cardData.getCardNum());
                                map.put("cmdUser",cmdUser);
                                map.put("cmdVehicle",cmd_file15);
                                writeCardPresenter.activeOrderOper2EtcCardFour(map);
                            }

                        }

                        @Override
                        public void activeOrderOper2EtcCardFour(String result) {
                            //卡写完后开始写OBU
                            Map<String,String> carmap=new HashMap<>();
                            carmap.put("orderId",orderId);
                            carmap.put("se",se);
                            carmap.put("sn",sn);
                            writeCardPresenter.activeOrderOper2EtcObuFirst(carmap);

                        }

                        @Override
                        public void activeOrderOper2EtcObuFirstSuccess(String obufirst) {
                            //进入df01目录后获取随机数
                            if (!enterObudf01(2)){
                                onPause();
                                return;
                            }
                            String random = getRandom(2);
                            if (TextUtils.isEmpty(random)){
                                onPause();
                                return;
                            }
                            Map<String, String> obuMap = new HashMap<>();
                            obuMap.put("orderId", orderId);
                            obuMap.put("random", random);
                            obuMap.put("se", se);
                            obuMap.put("sn", sn);
                            writeCardPresenter.activeOrderOper2EtcObuSec(obuMap);
                        }

                        @Override
                        public void activeOrderOper2EtcObuSec(WriteCarBean writeCarBean) {
                            if (writeCarBean==null){
                                onPause();
                                return;
                            }
                            // Holds the server's OBU write data; the third OBU step later replaces
                            // it with the vehicle file read from the OBU.
                            cmdVehicle=writeCarBean.getEncData();
                            //写obu文件
                            if (!writeObuSuccess(writeCarBean.getEncData())){
                                onPause();
                                return;
                            }
                            // 3f00 is reselected so the random number for the third OBU request
                            // comes from that directory.
                            if (!enter3f00(2)){
                                onPause();
                                return;
                            }
                            String random = getRandom(2);
                            if (TextUtils.isEmpty(random)){
                                onPause();
                                return;
                            }
                            Map<String, String> thirMap = new HashMap<>();
                            thirMap.put("orderId", orderId);
                            thirMap.put("random", random);
                            thirMap.put("se", se);
                            thirMap.put("sn", sn);
                            writeCardPresenter.activeOrderOper2EtcObuThir(thirMap);
                        }

                        @Override
                        public void activeOrderOper2EtcObuThir(WriteInfoBean writeCarBean) {
                            //写OBU文件
                            if (writeCarBean==null){
                                onPause();
                                return;
                            }
                            //写OBU的info文件
                            if (!writeObuSuccess(writeCarBean.getEncData())){
                                onPause();
                                return;
                            }
                            //获取OBU的系统文件信息
                            String sysCmd = readObuSystemInfo(2);
                            if (TextUtils.isEmpty(sysCmd)){
                                onPause();
                                return;
                            }
                            if (!enterObudf01(2)){
                                onPause();
                                return;
                            }
                            String obugCar = readObuCarInfo(2);
                            // The vehicle file read back from the OBU, not the server's write
                            // data, is sent to the fourth step as cmdVehicle.
                            cmdVehicle=obugCar;
                            if (TextUtils.isEmpty(cmdVehicle)){
                                onPause();
                                return;
                            }
                            Map<String,String> carmap=new HashMap<>();
                            carmap.put("orderId",orderId);
                            carmap.put("cmdSystem",sysCmd);
                            carmap.put("cmdVehicle",cmdVehicle);
                            carmap.put("se",se);
                            carmap.put("sn",sn);
                            writeCardPresenter.activeOrderOper2EtcObuFour(carmap);
                        }

                        @Override
                        public void activeOrderOper2EtcObuFour(String four) {
                            //得到结果   四步
                            onPause();
                            Bundle data=new Bundle();
                            data.putString("cardId",cardData.getCardNum());
                            data.putString("orderId",orderId);
                            readLisenter.success(1,data);
                        }

                        @Override
                        public void setLoadingMessage(String message) {

                        }

                        @Override
                        public void showLoading() {

                        }

                        @Override
                        public void hildeLoading() {
                            // The only loading hook with an effect: it dismisses the dialog if it
                            // is showing.
                            if (null!=netDialog&&netDialog.isShow()){
                                netDialog.dismiss();
                            }
                        }

                        @Override
                        public void netWorkError() {

                        }

                        @Override
                        public void onError(final String errorMsg) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(errorMsg);
                                }
                            });
                            LogUtils.e("测试error：：：：");
                            onPause();

                        }
                    });
                    if (connect()){
                        // getDeviceSE returns the SE and also stores it; the emptiness check
                        // issues the SE command a second time.
                        se=getDeviceSE();
                        if (TextUtils.isEmpty(getDeviceSE())){
                            onPause();
                            return;
                        }
                        // SE and SN are both put into later request maps, so an empty SN stops the
                        // flow here.
                        sn=getDeviceSN();
                        if (TextUtils.isEmpty(sn)){
                            onPause();
                            return;
                        }
                       cardData = getCardInfo();
                        if (cardData==null){
                            onPause();
                            return;
                        }
                        LogUtils.e("etc卡号：：："+cardData.getCardNum());
                        // Only status 11 starts without a device command, because the first card
                        // request needs only order and card number.
                        if (orderStatus==11){//写卡1
                            //开始先获取第一次写卡的数据 map中有订单号和卡号
                            Map<String, String> map = new HashMap<>();
                            map.put("orderId", orderId);
                            map.put("etcCardId", cardData.getCardNum());
                            writeCardPresenter.activeOrderOper2EtcCardFirst(map);
                        }else if (orderStatus==12||orderStatus==13||orderStatus==14){//写卡2
                            if (!enter3f00(0)){
                                onPause();
                                return;
                            }
                            String random = getRandom(0);
                            if (TextUtils.isEmpty(random)){
                                onPause();
                                return;
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put("orderId", orderId);
                            map.put("etcCardId", cardData.getCardNum());
                            map.put("random", random);
                            map.put("se", se);
                            map.put("sn", sn);
                            writeCardPresenter.activeOrderOper2EtcCardSec(map);
                        }else if (orderStatus==15){//obu 1
                            Map<String,String> carmap=new HashMap<>();
                            carmap.put("orderId",orderId);
                            carmap.put("se",se);
                            carmap.put("sn",sn);
                            writeCardPresenter.activeOrderOper2EtcObuFirst(carmap);
                        }else if (orderStatus==16||orderStatus==17||orderStatus==18){//obu 2
                            //进入df01目录后获取随机数
                            if (!enterObudf01(2)){
                                onPause();
                                return;
                            }
                            String random = getRandom(2);
                            if (TextUtils.isEmpty(random)){
                                onPause();
                                return;
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put("orderId", orderId);
                            map.put("random", random);
                            map.put("se", se);
                            map.put("sn", sn);
                            writeCardPresenter.activeOrderOper2EtcObuSec(map);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 激活卡OBU
     */
    public void activeCardObu(int orderStatus,String orderId,ReadOKFailLisenter readLisenter){
        // Activates card and OBU for an order: statuses 19 to 21 start from the card (PIN,
        // balance, optional load init), 22 and 23 start from the OBU step; any other status only
        // connects and reads the SN. This flow never reads the SE or card data, and uses SN as the
        // terminal number.
        this.readLisenter=readLisenter;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // As in writeCard, each callback runs the device commands for its step and
                    // then triggers the next server call: card first (optional), card second, OBU
                    // first, OBU second, then success type 24.
                    activeCardObuCardPresenter.setView(new ActiveCardObuView() {
                        @Override
                        public void showLoading() {

                        }

                        @Override
                        public void hildeLoading() {

                        }

                        @Override
                        public void setLoadingMessage(String msg) {

                        }

                        @Override
                        public void netWorkError() {

                        }

                        @Override
                        public void onError(final String msg) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(msg);
                                }
                            });
                            onPause();
                        }

                        @Override
                        public void activeOrderOper2EtcCardActiveFirstSuccess(ActiveCardBean activeCardBean) {
                            // Reached only from the zero-balance branch below, after the server
                            // returns write data for the load-initialize result.
                            if (activeCardBean == null) {
                                onPause();
                                return;
                            }
                            //写卡指令
                            if (!writeCardSuccess(activeCardBean.getEncData())) {
                                onPause();
                                return;
                            }
                            //读取卡余额
                            int cardMoney = readCardBalance(0);
                            //发送卡信息第二步
                            Map<String, String> secMap = new HashMap<>();
                            secMap.put("orderId", orderId);
                            secMap.put("sn", sn);
                            secMap.put("cardAmount", cardMoney + "");
                            activeCardObuCardPresenter.activeOrderOper2EtcCardActiveSec(secMap);

                        }

                        @Override
                        public void activeOrderOper2EtcCardActiveSecSuccess(String result) {
                            //进入3f00目录
                            if (!enter3f00(2)) {
                                onPause();
                                return;
                            }
                            //获取随机数
                            String random = getRandom(2);
                            if (TextUtils.isEmpty(random)) {
                                onPause();
                                return;
                            }
                            //发送获取指令集的第一步
                            Map<String, String> firstMap = new HashMap<>();
                            firstMap.put("orderId", orderId);
                            firstMap.put("random", random);
                            firstMap.put("sn", sn);
                            activeCardObuCardPresenter.activeOrderOper2EtcObuActiveFirst(firstMap);
                        }

                        @Override
                        public void activeOrderOper2EtcObuActiveFirstSuccess(ActiveObuBean activeObuBean) {
                            if (activeObuBean == null) {
                                onPause();
                                return;
                            }
                            LogUtils.e("激活返回指令：：："+activeObuBean);
                            // cmdVehicle keeps the server's activation data that is written to the
                            // OBU next.
                            cmdVehicle=activeObuBean.getEncData();
                            //写OBU车车信息
                            if (!writeObuSuccess(activeObuBean.getEncData())) {
                                onPause();
                                return;
                            }
                            //进入3F00目录
                            if (!enter3f00(2)) {
                                onPause();
                                return;
                            }
                            //获取系统信息obu数据
                            String readObuSystemInfo = readObuSystemInfo(2);
                            sysCmd=readObuSystemInfo;
                            //上传系统信息
                            Map<String, String> map = new HashMap<>();
                            map.put("orderId", orderId);
                            map.put("cmdSystem", readObuSystemInfo);
                            map.put("sn", sn);
                            activeCardObuCardPresenter.activeOrderOper2EtcObuActiveSec(map);
                        }

                        @Override
                        public void activeOrderOper2EtcObuActiveSec(String result) {
                            // The reader is disconnected, then success type 24 is reported with an
                            // empty bundle, called directly rather than on the UI thread.
                            onPause();
                            //最后得到激活的结果

                            Bundle data=new Bundle();
                            readLisenter.success(24,data);
                        }
                    });
                    // Unlike the other flows, a failed connect here also calls onPause.
                    if (!connect()){
                        onPause();
                        return;
                    }
                    //获取SN编号
                    sn = getDeviceSN();
                    if (TextUtils.isEmpty(sn)) {
                        onPause();
                        return;
                    }
                    LogUtils.e("sn：；；"+sn);
                    if (orderStatus == 19 || orderStatus == 20 || orderStatus==21) {//激活卡1
                        //验证PIN
                        boolean ispinsuccess = isVerifyPin();
                        if (!ispinsuccess) {
                            onPause();
                            return;
                        }
                        //获取卡余额
                        int carBalance = readCardBalance(0);
                        // A positive balance skips the first card step and reports the balance
                        // straight to the second step.
                        if (carBalance > 0) {
                            //发送卡余额信息
                            Map<String, String> secMap = new HashMap<>();
                            secMap.put("orderId", orderId);
                            secMap.put("sn", sn);
                            secMap.put("cardAmount", carBalance + "");
                            activeCardObuCardPresenter.activeOrderOper2EtcCardActiveSec(secMap);

                        } else {//卡余额为0走圈存初始化后得出cardinfo
                            //圈存初始化之后上传cardifo
                            String QCInit_result = QCInit(sn, maxAmount - carBalance, false);
                            if (TextUtils.isEmpty(QCInit_result)) {
                               onPause();
                                return;
                            }
                            Map<String, String> firstMap = new HashMap<>();
                            firstMap.put("orderId", orderId);
                            firstMap.put("cardInfo", QCInit_result);
                            firstMap.put("sn", sn);
                            firstMap.put("cardAmount", (maxAmount - carBalance) + "");
                            activeCardObuCardPresenter.activeOrderOper2EtcCardActiveFirst(firstMap);
                        }

                    } else if (orderStatus == 22||orderStatus == 23) {//激活卡2
                        //进入3F00目录
                        if (!enter3f00(2)) {
                            onPause();
                            return;
                        }
                        //获取随机数
                        String random = getRandom(2);
                        if (TextUtils.isEmpty(random)) {
                            onPause();
                            return;
                        }
                        //发送获取指令集的第一步
                        Map<String, String> map = new HashMap<>();
                        map.put("orderId", orderId);
                        map.put("random", random);
                        map.put("sn", sn);
                        activeCardObuCardPresenter.activeOrderOper2EtcObuActiveFirst(map);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }
    /**
     * 连接读卡器
     */
    protected boolean connect() throws ErrorStateException {
        // isConnected must return a reply whose trimmed text is exactly "0"; any other text or a
        // null reply reports a connect failure and returns false. A null getMingWen text would
        // throw from trim.
        MingWen connect = isConnected();
        if (connect!=null){
            String connectStatus = connect.getMingWen();
            if (connectStatus.trim().equals("0")) {
                LogUtils.e("连接状态：：："+connectStatus.trim());
            } else {
                currentFail(ReaderConst.STEP_CONNECT, "设备连接异常,请重启设备蓝牙功能后重新连接");
                return false;
            }
            return true;
        }else{
            currentFail(ReaderConst.STEP_CONNECT, "设备连接异常,请重启设备蓝牙功能后重新连接");
            return false;
        }

    }



    /**
     * 获取SE编号
     */
    protected String getDeviceSE() {
        // Any non-empty trimmed reply is accepted as the SE and stored in se; unlike getDeviceSN,
        // the last four characters are kept.
        MingWen mingWen = getDeviceInfo(ReaderConst.GET_DEVICE_SE_CMD);
        if (mingWen!=null) {
            String mingwen = mingWen.getMingWen();
            if (!TextUtils.isEmpty(mingwen.trim())) {
                LogUtils.e("获取SE编号：：："+mingwen.trim());
                se=mingwen.trim();
                return mingwen.trim();
            } else {
                currentFail(ReaderConst.STEP_READ_SE, "获取SE不是9000结尾:" + mingWen.getServiceInfo());
                return null;
            }

        }

        // A null reply is reported with an empty service info.
        currentFail(ReaderConst.STEP_READ_SE, "获取SE不是9000结尾:" + "");
        return null;
    }

    /**
     * 获取卡信息
     */
    private CardData getCardInfo() {
        // The reply must end in "9000". The status is cut off, the first 46 characters are
        // skipped, and the card number is the next characters 20 to 39, i.e. characters 66 to 85
        // of the full reply; a reply shorter than 90 characters throws
        // StringIndexOutOfBoundsException to the caller.
        MingWen mingWen = readCmd(new Cmd(ReaderConst.READ_FILE_CMD), 0, ReaderConst.STEP_READ_FILE);
        if (mingWen!=null) {
            String mingwen = mingWen.getMingWen();
            // Only the check uses the trimmed text; the substrings below use the untrimmed reply.
            if (mingwen.trim().endsWith("9000")) {
                String endmingwen = mingwen.substring(0, mingwen.length() - 4);
                String sub = endmingwen.substring(46);
                LogUtils.e("获取卡号信息：：" + sub.substring(20, 40));
                return new CardData(sub.substring(20, 40));
            } else {
                currentFail(ReaderConst.STEP_READ_FILE, "读取卡信息不是9000结尾:" + mingWen.getServiceInfo());
            }
        }
        return null;
    }

    /**
     * 验PIN
     */
    private boolean isVerifyPin() {
        // The PIN passes if "9000" appears anywhere in the trimmed reply, not only at the end; a
        // null reply returns false without a currentFail here.
        MingWen mingWen = readCmd(new Cmd(ReaderConst.CHECKPIN_CMD), 0, ReaderConst.STEP_VERIFY_PIN);
        if (mingWen!=null) {
            String mingwen = mingWen.getMingWen();
            if (mingwen.trim().contains("9000")) {
                return true;
            } else {
                currentFail(ReaderConst.STEP_VERIFY_PIN, "校验PIN不是9000结尾:" + mingWen.getServiceInfo());
                return false;
            }
        }
        return false;
    }

    /**
     * 圈存初始化
     *
     * @param terminalNo 终端编号
     * @param money      如果是圈存需要传入剩余的圈存金额 单位分
     */
    private String QCInit(String terminalNo, int money, boolean isFirstQc) {
        // Builds the load-initialize command: the amount in fen becomes uppercase hex left-padded
        // to 8 digits (200 -> "C8" -> "000000C8"), followed by the terminal number without its
        // first four characters. A reply ending in "9000" is returned as reply + "00" + signature;
        // any other result is null.
        this.isFirstQc = isFirstQc;
        // toHexString never gives more than 8 digits for an int, so no truncation is needed; a
        // negative amount would give its two's-complement form, e.g. -1 -> "FFFFFFFF".
        String hexMoney = Integer.toHexString(money).toUpperCase();
        LogUtils.e("hexMoney===" + hexMoney);
        if (hexMoney.length() < 8) {
            int i = 8 - hexMoney.length();
            for (int j = 0; j < i; j++) {
                hexMoney = "0" + hexMoney;
            }
        }
        LogUtils.i("hexMoney::" + hexMoney);
        LogUtils.e("terminalNo===" + terminalNo);
        // A terminal number shorter than four characters throws StringIndexOutOfBoundsException,
        // and a null one throws NullPointerException.
        LogUtils.e("截取的se:::" + terminalNo.substring(4));
        String QCInit_CMD = ReaderConst.QUAN_INIT_CMD + hexMoney + terminalNo.substring(4);

        MingWen mingWen = readCmd(new Cmd(QCInit_CMD), 0, ReaderConst.STEP_QC_INIT);
        if (mingWen == null) {
            return null;
        }
        String mingwen = mingWen.getMingWen();
        if (mingwen.endsWith("9000")){
            // initQcdata later takes characters 0 to 35 as cardInfo and 38 to 165 as a
            // 128-character signature; those offsets line up with this "00" and the signature only
            // when the reply is exactly 36 characters including "9000".
            String cardInfo=mingwen+"00"+ mingWen.getQianMing();
            LogUtils.e("cardInfo：：："+cardInfo);
            return cardInfo;
        }else {
            currentFail(ReaderConst.STEP_QC_INIT, "初始化失败:"+mingwen);
        }
        return null;
    }
    /**
     * 获取QCInit_micmd
     */
    public void initQcdata() {
        // Requires getCardNum to have succeeded: it reads cardBalanceQueryBean, cardData and se,
        // and sends commands over the connection that getCardNum left open. QCInit runs on the
        // calling thread; only the server exchange moves to a new thread.
        String QCInit_result;
        // A positive fill amount takes priority: the whole fill amount is loaded and the account
        // balance is not looked at.
        if (cardBalanceQueryBean.getFillAmout()>0){//补者才是应该有资格的补圈的状态
            //补圈操作,初始化读卡器
            netDialog.setMsg("正在补圈，请不要移动ETC卡");
            netDialog.show();
            isFirstQc=false;
            operationMoney=cardBalanceQueryBean.getFillAmout();
            QCInit_result = QCInit(se, cardBalanceQueryBean.getFillAmout(), isFirstQc);
        }else {
            if (cardBalanceQueryBean.getCardAccountBalance()>0){
                netDialog.setMsg("正在圈存，请不要移动ETC卡");
                netDialog.show();
                isFirstQc = false;
                // With the flag on, the whole account balance is loaded; otherwise only 1 fen.
                // Example: fill 0, account balance 5000, flag off gives operationMoney 1.
                if (AppConstants.isQCQuanQuan) {
                    operationMoney = cardBalanceQueryBean.getCardAccountBalance();
                } else {
                    operationMoney = 1;
                }
            }else {
                // No fill and no positive account balance: the toast runs on the calling thread,
                // the dialog is dismissed and the reader disconnected.
                ToastUtil.showToast(context,"账户余额不足,请先充值!");
                if (null!=netDialog){
                    netDialog.dismiss();
                }
                onPause();
                return;
            }
            QCInit_result = QCInit(se, operationMoney, isFirstQc);

        }
        // QCInit has already reported through currentFail when it returns null after a reply.
        if (QCInit_result == null) {
            onPause();
            return;
        }
        final String finalQCInit_result = QCInit_result;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> qcmap = new HashMap<>();
                qcmap.put("cardNo", cardData.getCardNum());
                qcmap.put("se", se);
                qcmap.put("operationMoney", operationMoney + "");
                // Same 36-character cardInfo prefix as getCardNum, and the same SE goes in as both
                // "se" and "terminal".
                qcmap.put("cardInfo", finalQCInit_result.substring(0, 36));
                qcmap.put("terminal", se);
                LogUtils.e("签名：：" + finalQCInit_result.substring(38, 166));
                // The 128 hex characters become 64 bytes and are Base64 encoded; Base64.DEFAULT
                // inserts line breaks into the output.
                qcmap.put("signData", Base64.encodeToString(HexBytes.hex2Bytes(finalQCInit_result.substring(38, 166)), Base64.DEFAULT));
                // Both values come from stored preferences and default to an empty string when
                // absent.
                qcmap.put("employeeNo", (String) SpUtil.get("loginMobile", ""));
                qcmap.put("token", (String) SpUtil.get("token", ""));
                tradeApiServer.etcCardQcInit(qcmap).subscribe(new Subscriber<QcInitBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        currentFail(ReaderConst.STEP_QC_INIT_MICMD, "圈存异常，请重新尝试");
                        onPause();

                    }

                    @Override
                    public void onNext(QcInitBean qcInitBean) {
                        try {
                            // Code 1 means the server sent a card command in shsmk; it is written
                            // to the card, and only a "9000" reply leads to the finish request
                            // with the same trade number and amount.
                            if (1 == qcInitBean.getCode()) {
                                String mWrite = qcInitBean.getShsmk();
                                tradeNum = qcInitBean.getTradeNum();
                                LogUtils.i("蓝牙读卡器开始写入数据发过去的cmd::::" + mWrite);
                                boolean isSuccess = writeCardSuccess(mWrite);
                                if (isSuccess) {
                                    //请求接口
                                    Map qcMap = new HashMap<>();
                                    qcMap.put("tradeNum", tradeNum);
                                    qcMap.put("cardNo", cardData.getCardNum());
                                    qcMap.put("operationMoney", operationMoney + "");
                                    qcMap.put("userId", SpUtil.get("sp_user_id", ""));
                                    tradeApiServer.etcCardQcFinish(qcMap).subscribe(new RxSubscriber<QcCardSuccessBean>() {
                                        // On finish, the dialog is dismissed and the reader
                                        // disconnected before type 102 is posted to the UI thread
                                        // with the server bean and trade number.
                                        @Override
                                        public void _onNext(QcCardSuccessBean qcInitBean) {
                                          if (null!=netDialog){
                                              netDialog.dismiss();
                                          }
                                          onPause();
                                            /**
                                             * 成功圈存和补圈操作后的成功
                                             */

                                            Bundle data=new Bundle();
                                            data.putSerializable("QcCardSuccessBean", qcInitBean);
                                            data.putString("tradeNum", tradeNum);
                                           context.runOnUiThread(new Runnable() {
                                               @Override
                                               public void run() {
                                                   readLisenter.success(102,data);
                                               }
                                           });

                                        }

                                        @Override
                                        public void _onCompleted() {

                                        }
                                    });
                                } else {
                                    currentFail(ReaderConst.STEP_QC_INIT_MICMD, qcInitBean.getMsg());
                                    onPause();
                                }
                            } else {
                                // Any code other than 1 reports the server's message as a load
                                // failure and disconnects.
                                if (null!=netDialog){
                                    netDialog.dismiss();
                                }
                                currentFail(ReaderConst.STEP_QC_INIT_MICMD, qcInitBean.getMsg());
                                onPause();
                            }

                        }catch (Exception e){
                            // An exception in the reply handling reports a load failure and
                            // dismisses the dialog, without calling onPause.
                            currentFail(ReaderConst.STEP_QC_INIT_MICMD, "圈存异常，请重新尝试");
                            if (null!=netDialog){
                                netDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sends any hex command with type 1 and counts it as done only if the trimmed reply ends in
     * "9000"; each card-side write in this class (load, card files, activation) goes through here.
     */
    public boolean writeCardSuccess(String cmd) {
        MingWen mingWen = readCmd(new Cmd(cmd), 1, ReaderConst.STEP_QC_MONEY);
        if (mingWen!=null) {
            String mingwen = mingWen.getMingWen();

            if (mingwen.trim().endsWith("9000")) {
                LogUtils.e("写钱返回：：" + mingwen.trim());
                return true;
            } else {
                currentFail(ReaderConst.STEP_QC_MONEY, "指令返回不是9000结尾:" + mingWen.getServiceInfo());
                return false;
            }
        }
        return false;
    }
    /**
     * 获取读卡器编号
     */
    protected String getDeviceSN() {
        // The trimmed reply minus its last four status characters is the SN, e.g.
        // "0123456789AB9000" -> "0123456789AB"; a non-empty reply shorter than four characters
        // throws StringIndexOutOfBoundsException.
        MingWen mingWen = readCmd(new Cmd(ReaderConst.GET_SN_NUM_CMD), 2, ReaderConst.STEP_READ_SN);
        if (mingWen!=null) {
            String mingwen = mingWen.getMingWen();
            if (!TextUtils.isEmpty(mingwen.trim())) {
                LogUtils.e("获取SN编号：：：" + mingwen.trim());
                return mingwen.trim().substring(0, mingwen.trim().length() - 4);
            } else {
                currentFail(ReaderConst.STEP_READ_SN, "获取SN不是9000结尾:" + mingWen.getServiceInfo());
            }
        }
        return null;
    }
    /**
     * 进入3f00目录
     */
    protected boolean enter3f00(int type) {
        // The type is passed through to readCmd unchanged (0 in the card steps, 2 in the OBU and
        // activation steps); success needs a reply ending in "9000".
        MingWen mingWen = readCmd(new Cmd(ReaderConst.GET_FILE_3F_CMD), type, ReaderConst.STEP_ENTER_3f00);
        if (mingWen!=null) {
            String mingwen = mingWen.getMingWen();
            if (mingwen.trim().endsWith("9000")) {
                LogUtils.e("进入3f00目录：：：" + mingwen.trim());
                return true;
            } else {
                currentFail(ReaderConst.STEP_ENTER_3f00, "进入3f00目录不是9000结尾:" + mingWen.getServiceInfo());
                return false;
            }
        }
        return false;
    }
    /**
     * 获取随机数
     */
    protected String getRandom(int type) {
        // Returns the trimmed reply without its last four characters; only emptiness is checked,
        // and a null reply returns null without calling currentFail here.
        MingWen mingWen = readCmd(new Cmd(ReaderConst.GET_RANDOM_NUM_CMD), type, ReaderConst.STEP_GET_RANDOM);
        if (mingWen!=null) {
            String mingwen = mingWen.getMingWen();
            if (!TextUtils.isEmpty(mingwen.trim())) {
                LogUtils.e("获取随机数：：：" + mingwen.trim());
                return mingwen.trim().substring(0, mingwen.trim().length() - 4);
            } else {
                currentFail(ReaderConst.STEP_GET_RANDOM, "获取随机数不是9000结尾:" + mingWen.getServiceInfo());
                return null;
            }
        }else
        {
            return null;
        }
    }
    /**
     * 进入df01目录
     */
    protected boolean enterdf01(int type) {
        // Unlike enter3f00, any non-empty reply counts as success; the ending is not checked.
        MingWen mingWen = readCmd(new Cmd("00A40000021001"), type, ReaderConst.STEP_ENTER_df01);
        if (mingWen!=null) {
            String mingwen = mingWen.getMingWen();
            if (!TextUtils.isEmpty(mingwen.trim())) {
                LogUtils.e("进入df01目录：：：" + mingwen.trim());
                return true;
            } else {
                currentFail(ReaderConst.STEP_ENTER_df01, "进入df01目录不是9000结尾:" + mingWen.getServiceInfo());
                return false;
            }
        }
        return false;
    }
    /**
     *  进入df01目录
     */
    protected boolean enterObudf01(int type) {
        // Same rule as enterdf01: any non-empty reply counts as success.
        MingWen mingWen = readCmd(new Cmd(ReaderConst.GET_OBU_DF_CMD), type, ReaderConst.STEP_ENTER_OBU_df01);
        if (mingWen!=null) {
            String mingwen = mingWen.getMingWen();
            if (!TextUtils.isEmpty(mingwen.trim())) {
                LogUtils.e("进入df01目录：：：" + mingwen.trim());
                return true;
            } else {
                currentFail(ReaderConst.STEP_ENTER_OBU_df01, "进入df01目录不是9000结尾:" + mingWen.getServiceInfo());
                return false;
            }
        }
        return false;
    }
    /**
     * Same pattern as writeCardSuccess but with type 3 and the OBU step code; every OBU write in
     * this class uses it.
     */
    public boolean writeObuSuccess(String cmd) {
        MingWen mingWen = readCmd(new Cmd(cmd), 3, ReaderConst.STEP_OBU_CAR);
        if (mingWen!=null) {
            String mingwen = mingWen.getMingWen();

            if (mingwen.trim().endsWith("9000")) {
                LogUtils.e("OBU写信息返回：：" + mingwen.trim());
                return true;
            } else {
                currentFail(ReaderConst.STEP_OBU_CAR, "指令返回不是9000结尾:" + mingWen.getServiceInfo());
                return false;
            }
        }
        return false;
    }
    /**
     * 进入15文件获取数据
     */
    public String readCard15Info(int type) {
        // Returns file 15 data without the four-character status; the ending is not checked, only
        // emptiness.
        MingWen mingWen = readCmd(new Cmd("00B095002B"), type, ReaderConst.GET_FILE15_INFO);
        if (mingWen!=null){
            String mingwen = mingWen.getMingWen();
            if (!TextUtils.isEmpty(mingwen.trim())) {
                LogUtils.e("15文件信息：：：" + mingwen.trim());
                return mingwen.trim().substring(0, mingwen.trim().length() - 4);
            }else {
                currentFail(ReaderConst.GET_FILE15_INFO, "15文件信息不是9000结尾:" + mingWen.getServiceInfo());
            }
        }
        return null;
    }
    /**
     * 进入16文件获取数据
     */
    public String readCard16Info(int type) {
        // Same as readCard15Info for file 16; writeCard stores the result in cmdUser.
        MingWen mingWen = readCmd(new Cmd("00B0960037"), type, ReaderConst.GET_FILE16_INFO);
        if (mingWen!=null){
            String mingwen = mingWen.getMingWen();
            if (!TextUtils.isEmpty(mingwen.trim())) {
                LogUtils.e("16文件信息：：：" + mingwen.trim());
                return mingwen.trim().substring(0, mingwen.trim().length() - 4);
            }else {
                currentFail(ReaderConst.GET_FILE16_INFO, "16文件信息不是9000结尾:" + mingWen.getServiceInfo());
            }
        }
        return null;
    }
    /**
     * 系统文件信息 OBU
     *
     */
    public String readObuSystemInfo(int type) {
        // Returns the OBU system file without its four-character status; activeCardObu uploads the
        // result even when it is null.
        MingWen mingWen = readCmd(new Cmd("00B081001b"), type, ReaderConst.GET_DF_SYS_INFO);
        if (mingWen!=null){
            String mingwen = mingWen.getMingWen();
            if (!TextUtils.isEmpty(mingwen.trim())) {
                LogUtils.e("系统文件信息：：：" + mingwen.trim());
                return mingwen.trim().substring(0, mingwen.trim().length() - 4);
            }else {
                currentFail(ReaderConst.GET_DF_SYS_INFO,"系统文件信息不是9000结尾:"+mingWen.getServiceInfo());
            }
        }
        return null;
    }
    /**
     * 获取OBU数据
     *
     */
    public String readObuCarInfo(int type) {
        // Returns the OBU vehicle file without its status; writeCard sends it as cmdVehicle.
        MingWen mingWen = readCmd(new Cmd(ReaderConst.GET_CAR_INFO_CMD), type, ReaderConst.GET_OBU_CAR_INFO);
        if (mingWen!=null){
            String mingwen = mingWen.getMingWen();
            if (!TextUtils.isEmpty(mingwen.trim())) {
                LogUtils.e("OBU车辆文件信息：：：" + mingwen.trim());
                return mingwen.trim().substring(0, mingwen.trim().length() - 4);
            }else {
                currentFail(ReaderConst.GET_OBU_CAR_INFO,"OBU车辆文件信息不是9000结尾:"+mingWen.getServiceInfo());
            }
        }
        return null;
    }
    /**
     * 读卡内余额
     *
     */
    public int readCardBalance(int type) {
        // After the status is cut off, the last 8 hex characters are the balance in fen, e.g.
        // "000003E8" + "9000" -> 1000. Fewer than 8 characters, an empty or null reply all give 0,
        // the same as an empty card; 8 digits of "80000000" or above throw NumberFormatException
        // to the caller.
        MingWen mingWen = readCmd(new Cmd(ReaderConst.READ_CARD_BALANCE), type, ReaderConst.QC_STEP_CARD_BALANCE);
        if (mingWen!=null){
            String mingwen = mingWen.getMingWen();
            if (!TextUtils.isEmpty(mingwen.trim())) {
                LogUtils.e("卡余额信息：：：" + mingwen.trim());
                String card_moneystr = mingwen.trim().substring(0, mingwen.trim().length() - 4);
                if (card_moneystr.length() < 8) {
                    return 0;
                }
                return Integer.parseInt(card_moneystr.substring(card_moneystr.length() - 8), 16);
            }else {
                currentFail(ReaderConst.QC_STEP_CARD_BALANCE,"卡余额信息不是9000结尾:"+mingWen.getServiceInfo());
            }
        }
        return 0;
    }
    /**
     * Success type codes used here: 1 for a finished write, 24 for activation, 100 and 101 after a
     * balance read, 102 after a load; onFail gets the message and the step code passed to
     * currentFail.
     */
    public interface ReadOKFailLisenter {
        void success(int type, Bundle data);

        void onFail(String errorMsg, int failStep);
    }
    /**
     * Called at the stopping points of every flow, from worker threads and from the UI thread;
     * getCardNum's success path skips it so the connection stays open for initQcdata.
     */
    public void onPause() {
        if (null!=netDialog&&netDialog.isShow()){
            netDialog.dismiss();
        }
        disConnected();
    }

    /**
     * Everything runs on the UI thread: toast, dialog dismissal and the listener's onFail with the
     * step code. It does not disconnect, so callers follow it with onPause where they want to
     * stop.
     */
    public void currentFail(int type, final String errMsg) {
        //错误的吐司提示
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(errMsg);
                if (null!=netDialog&&netDialog.isShow()){
                    netDialog.dismiss();
                }
                if (null!=readLisenter) {
                    readLisenter.onFail(errMsg, type);
                }
            }
        });

    }
}
