/*
 * Stand-in for iFlytek MSC's RecognizerDialog. There is no speech engine here: show() opens a small
 * "listening" dialog and then (on the main thread) reports as its single, last result the text of
 * the setting standin.speech.text, as iFlytek dictation JSON (see com.iflytek.cloud.RecognizerResult),
 * and closes; without that setting (or with an empty one) it reports
 * SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦") and stays open, as the real dialog does.
 * Creating it reports ErrorCode.SUCCESS to the InitListener.
 *
 * Settings: standin.speech.text = the recognised text.
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog extends Dialog {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView label;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        super(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(48, 48, 48, 48);
        setContentView(label);
        if (initListener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    public void setListener(RecognizerDialogListener l) {
        listener = l;
    }

    static String iatJson(String text) {
        try {
            JSONObject w = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(w));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void show() {
        label.setText("请说话…");
        super.show();
        main.post(new Runnable() {
            @Override
            public void run() {
                RecognizerDialogListener l = listener;
                String text = System.getProperty("standin.speech.text");
                if (text == null || text.isEmpty()) {
                    label.setText("您好像没有说话哦");
                    if (l != null) l.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
                } else {
                    label.setText(text);
                    if (l != null) l.onResult(new RecognizerResult(iatJson(text)), true);
                    if (isShowing()) dismiss();
                }
            }
        });
    }
}
