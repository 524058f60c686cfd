/*
 * Each checkbox is bound to one stored preference and one live chat option. initViews reads the
 * stored values into the boxes and initListeners attaches this activity as their listener.
 * onCheckedChanged then writes the new state to both places, picking the pair by checkbox id.
 */
package com.tordevan.android.jiemi.chat.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.util.PreferenceUtils;
import com.tordevan.android.jiemi.ui.activity.BaseActivity;

/**
 * 聊天设置：新消息通知、声音、震动、扬声器播放。开关存在 PreferenceUtils（JMiChatUtil.initEMChat 启动时读取），
 * 并立即设置到聊天 SDK 的选项上。
 */
public class ChatSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private CheckBox mCbNotification;
    private CheckBox mCbSound;
    private CheckBox mCbVibrate;
    private CheckBox mCbSpeaker;

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.chat_setting_title);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_chat_setting);
    }

    @Override
    protected void initViews() {
        mCbNotification = (CheckBox) findViewById(R.id.cb_chat_notification);
        mCbSound = (CheckBox) findViewById(R.id.cb_chat_sound);
        mCbVibrate = (CheckBox) findViewById(R.id.cb_chat_vibrate);
        mCbSpeaker = (CheckBox) findViewById(R.id.cb_chat_speaker);
        PreferenceUtils prefs = PreferenceUtils.getInstance(this);
        // Listeners are attached only in initListeners, so setting the stored values here writes
        // nothing back.
        mCbNotification.setChecked(prefs.getSettingMsgNotification());
        mCbSound.setChecked(prefs.getSettingMsgSound());
        mCbVibrate.setChecked(prefs.getSettingMsgVibrate());
        mCbSpeaker.setChecked(prefs.getSettingMsgSpeaker());
    }

    @Override
    protected void initListeners() {
        mCbNotification.setOnCheckedChangeListener(this);
        mCbSound.setOnCheckedChangeListener(this);
        mCbVibrate.setOnCheckedChangeListener(this);
        mCbSpeaker.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both writes happen together so that the preference read at the next start and the live
        // SDK option do not drift apart.
        PreferenceUtils prefs = PreferenceUtils.getInstance(this);
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        switch (buttonView.getId()) {
        case R.id.cb_chat_notification:
            prefs.setSettingMsgNotification(isChecked);
            options.setNotificationEnable(isChecked);
            break;
        case R.id.cb_chat_sound:
            prefs.setSettingMsgSound(isChecked);
            options.setNoticeBySound(isChecked);
            break;
        case R.id.cb_chat_vibrate:
            prefs.setSettingMsgVibrate(isChecked);
            options.setNoticedByVibrate(isChecked);
            break;
        case R.id.cb_chat_speaker:
            prefs.setSettingMsgSpeaker(isChecked);
            options.setUseSpeaker(isChecked);
            break;
        // Other ids are ignored; only the four boxes here register this listener.
        default:
            break;
        }
    }
}
