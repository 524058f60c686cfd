/*
 * Sending builds the message locally, adds it to the SDK conversation, records the partner in the
 * local chat-user table and then hands the message to the SDK. Every change ends in
 * refreshMessages, which re-reads the whole conversation into the adapter, and a broadcast
 * receiver does the same for incoming messages while the screen is open. MessageAdapter picks one
 * of four row layouts from the sender and the custom message type, and fills product rows from
 * message attributes.
 */
package com.tordevan.android.jiemi.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.widget.EChatCustomType;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ChatUserVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.localsetting.db.dao.HXUserDao;
import com.tordevan.android.jiemi.ui.activity.BaseActivity;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 一对一聊天。extras：userId（对方环信 id，群聊时为群 id）、nickname、userAvatar、userroles，
 * 可带 product（从商品页联系卖家时），打开通知时带 autoLogin。
 * 会话取自聊天 SDK；可发文字、发商品卡片（带来的商品，或从 ChatShareGoodsActivity / ChatShareProActivity 选的宝贝）。
 */
public class ChatActivity extends BaseActivity {

    /** ChatShareGoodsActivity、ChatShareProActivity 选宝贝返回用的 requestCode */
    private static final int REQUEST_CODE_SHARE_GOODS = 26;

    /**
     * Row view types. They must stay within 0..3 because getViewTypeCount returns 4 and ListView
     * recycles rows by this value.
     */
    private static final int TYPE_SENT_TEXT = 0;
    private static final int TYPE_RECEIVED_TEXT = 1;
    private static final int TYPE_SENT_PRODUCT = 2;
    private static final int TYPE_RECEIVED_PRODUCT = 3;

    private ListView mListView;
    private TextView mTvEmpty;
    private EditText mEtMessage;

    private String toChatUsername;
    private String toNickname;
    private String toAvatar;
    private int toRoles;
    private ProductDetailVO mProduct;

    private EMConversation mConversation;
    private MessageAdapter mAdapter;
    private NewMessageBroadcastReceiver mReceiver;

    @Override
    protected void initTop() {
        Intent intent = getIntent();
        // userId may be blank; initDatas then closes the screen.
        toChatUsername = intent.getStringExtra("userId");
        toNickname = intent.getStringExtra("nickname");
        toAvatar = intent.getStringExtra("userAvatar");
        toRoles = intent.getIntExtra("userroles", 0);
        mProduct = (ProductDetailVO) intent.getSerializableExtra("product");
        enableTop(true);
        enableBack(true);
        // When no nickname was passed, the title falls back to the app user id derived from the
        // chat id.
        enableNormalTitle(true, StringUtil.isNotBlank(toNickname) ? toNickname : JMiChatUtil.getJmUidByHxUid(toChatUsername));
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void initViews() {
        mListView = (ListView) findViewById(R.id.chat_list);
        mTvEmpty = (TextView) findViewById(R.id.chat_empty_tip);
        mEtMessage = (EditText) findViewById(R.id.et_sendmessage);
        // 从商品页进来时，列表头显示这件商品，点“发送宝贝”把它作为商品卡片发给对方
        if (mProduct != null) {
            View head = View.inflate(this, R.layout.layout_chat_listview_product_head, null);
            ((TextView) head.findViewById(R.id.tv_chat_product_name)).setText(mProduct.getDescription());
            ((TextView) head.findViewById(R.id.tv_chat_product_price)).setText("¥" + mProduct.getPrice());
            // Only the first image is shown, and a product with no images gets no picture.
            if (mProduct.getImgs() != null && !mProduct.getImgs().isEmpty()) {
                mImageLoader.displayImage(mProduct.getImgs().get(0).getImgUrl(),
                        (ImageView) head.findViewById(R.id.iv_chat_product_img));
            }
            head.findViewById(R.id.btn_chat_send_product).setOnClickListener(this);
            // The header takes the first ListView position, which refreshMessages takes into
            // account when it scrolls to the last row.
            mListView.addHeaderView(head);
        }
    }

    @Override
    protected void initDatas() {
        // Without a partner id, or when the id is the user's own chat id, there is nothing to chat
        // with. The screen closes and mConversation stays null.
        if (StringUtil.isBlank(toChatUsername) || toChatUsername.equals(JMiChatUtil.getSelfHXUserId())) {
            JMiUtil.toast(this, R.string.cannot_chat_yourself);
            finish();
            return;
        }
        // 从通知打开时聊天可能还没登录
        if (getIntent().getBooleanExtra("autoLogin", false) && !EMChatManager.getInstance().isConnected()) {
            JMiChatUtil.loginHXWithRamData();
        }
        mConversation = EMChatManager.getInstance().getConversation(toChatUsername);
        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);
        refreshMessages();
    }

    @Override
    protected void initListeners() {
        // mConversation is null when initDatas closed the screen early. No buttons or receiver are
        // wired then, and mReceiver stays null so that onDestroy skips unregistering.
        if (mConversation == null) {
            return;
        }
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_share_my_goods).setOnClickListener(this);
        findViewById(R.id.btn_share_his_goods).setOnClickListener(this);
        mReceiver = new NewMessageBroadcastReceiver();
        IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // 比消息列表（优先级 3）先收到
        filter.setPriority(5);
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only unregisters when initListeners registered a receiver, since unregistering one that
        // was never registered throws.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_send:
            String content = mEtMessage.getText().toString();
            // Blank input is ignored and the field keeps its text. Otherwise the raw text,
            // surrounding spaces included, is sent and the field is cleared.
            if (StringUtil.isNotBlank(content)) {
                sendText(content);
                mEtMessage.setText("");
            }
            break;
        case R.id.btn_chat_send_product:
            // mProduct is the product from the extras; sendProduct ignores it when it has no
            // images.
            sendProduct(mProduct);
            break;
        case R.id.btn_share_my_goods:
            IntentManager.goChatShareGoodsActivity(this);
            break;
        case R.id.btn_share_his_goods:
            IntentManager.goChatShareProActivity(this, JMiChatUtil.getJmUidByHxUid(toChatUsername));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the goods pickers' result with RESULT_OK and non-null data is handled, so a
        // cancelled pick changes nothing.
        if (requestCode == REQUEST_CODE_SHARE_GOODS && resultCode == RESULT_OK && data != null) {
            GoodsItemVO goods = (GoodsItemVO) data.getSerializableExtra("share_goods");
            if (goods != null) {
                // Copies the picked goods item into a ProductDetailVO with a one-entry image list,
                // the shape sendProduct expects. The image check therefore passes even when the
                // goods image URL is null.
                ProductDetailVO product = new ProductDetailVO();
                product.setId(goods.getGoodId());
                product.setDescription(goods.getDesc());
                product.setPrice(BigDecimal.valueOf(goods.getGoodPrice()));
                ImgUrlVO img = new ImgUrlVO();
                img.setImgUrl(goods.getGoodImageUrl());
                List<ImgUrlVO> imgs = new ArrayList<ImgUrlVO>();
                imgs.add(img);
                product.setImgs(imgs);
                sendProduct(product);
            }
        }
    }

    private ChatUserVO getToChatUser() {
        // Nickname and avatar become empty strings when absent; the chat id is passed unchanged.
        return new ChatUserVO(StringUtil.nullToEmpty(toNickname), toChatUsername, StringUtil.nullToEmpty(toAvatar), toRoles);
    }

    private void sendText(String content) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // The attributes carry both sides' nickname and avatar, so rows can show them without a
        // lookup. The sender's values come from Global.getUserInfo(), which has to be non-null
        // here.
        message.setAttribute(EChatCustomType.JMI_MESSAGE_TYPE, EChatCustomType.CMD_TEXT.getValue());
        message.setAttribute(EChatCustomType.ATTR_FROM_AVATAR, Global.getUserInfo().getHeadUrl() + "");
        message.setAttribute(EChatCustomType.ATTR_FROM_NICKNAME, Global.getUserInfo().getNickName() + "");
        message.setAttribute(EChatCustomType.ATTR_FROM_ROLES, Global.getUserInfo().getRoleValue());
        message.setAttribute(EChatCustomType.ATTR_TO_AVATAR, StringUtil.nullToEmpty(toAvatar));
        message.setAttribute(EChatCustomType.ATTR_TO_NICKNAME, StringUtil.nullToEmpty(toNickname));
        message.addBody(new TextMessageBody(content));
        message.setReceipt(toChatUsername);
        // The message is added to the conversation before sending, so the refreshMessages call at
        // the end already shows it; the send passes no callback.
        mConversation.addMessage(message);
        // Stores the partner locally before the message goes out so that the chat list can show a
        // name.
        saveToChatUser();
        EMChatManager.getInstance().sendMessage(message, null);
        refreshMessages();
    }

    private void sendProduct(ProductDetailVO product) {
        // A product with no image list, or an empty one, is dropped silently, so the header button
        // does nothing for such a product.
        if (product == null || product.getImgs() == null || product.getImgs().isEmpty()) {
            return;
        }
        // 商品卡片的属性和保存对方信息都由 JMiChatUtil 处理
        JMiChatUtil.sendShareProductMessage(this, product, getToChatUser());
        refreshMessages();
    }

    /**
     * 本地还没有对方信息时存一条，消息列表靠它显示昵称和头像。
     */
    private void saveToChatUser() {
        HXUserDao userDao = new HXUserDao(this);
        List<ChatUserVO> users = userDao.getChatUser(toChatUsername);
        // Only inserts when no row exists and a nickname is known. This method never updates an
        // existing row, so a later nickname or avatar change is not stored here.
        if ((users == null || users.isEmpty()) && StringUtil.isNotBlank(toNickname)) {
            userDao.addChatUser(getToChatUser());
        }
    }

    private void refreshMessages() {
        // Each refresh marks the conversation read, so its unread count stays at zero while this
        // screen is up.
        mConversation.resetUnreadMsgCount();
        mAdapter.setMessages(mConversation.getAllMessages());
        mTvEmpty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        // The ListView count includes the product header. With a header and 3 messages, count 4
        // selects row 3, the last message; without a header, count 3 selects row 2.
        mListView.setSelection(mListView.getCount() - 1);
    }

    private class NewMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 列表只显示当前会话，重新取一遍即可；广播继续传给主界面更新未读数
            refreshMessages();
        }
    }

    private class MessageAdapter extends BaseAdapter {

        private List<EMMessage> mMessages = new ArrayList<EMMessage>();

        void setMessages(List<EMMessage> messages) {
            // Copies the list, so the adapter changes only when refreshMessages calls this, not
            // when the SDK adds to the conversation in between.
            mMessages = new ArrayList<EMMessage>(messages);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            // A message counts as sent when its sender equals the user's own chat id; any message
            // that is not a product card is treated as text.
            boolean sent = JMiChatUtil.getSelfHXUserId().equals(message.getFrom());
            if (EChatCustomType.getCustomMessageType(message) == EChatCustomType.CMD_PRODUCT) {
                return sent ? TYPE_SENT_PRODUCT : TYPE_RECEIVED_PRODUCT;
            }
            return sent ? TYPE_SENT_TEXT : TYPE_RECEIVED_TEXT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            int type = getItemViewType(position);
            // A recycled view already has this type's layout, because ListView only hands back
            // views of the same view type.
            if (convertView == null) {
                int layout;
                switch (type) {
                case TYPE_SENT_PRODUCT:
                    layout = R.layout.row_sent_product;
                    break;
                case TYPE_RECEIVED_PRODUCT:
                    layout = R.layout.row_received_product;
                    break;
                case TYPE_SENT_TEXT:
                    layout = R.layout.row_sent_message;
                    break;
                default:
                    layout = R.layout.row_received_message;
                    break;
                }
                convertView = View.inflate(ChatActivity.this, layout, null);
            }
            boolean sent = type == TYPE_SENT_TEXT || type == TYPE_SENT_PRODUCT;
            ImageView head = (ImageView) convertView.findViewById(R.id.iv_userhead);
            // Own rows use the current user's avatar; the partner's rows use the avatar the sender
            // put in the message attributes.
            mImageLoader.displayImage(sent ? Global.getUserInfo().getHeadUrl() : attribute(message, EChatCustomType.ATTR_FROM_AVATAR), head);
            // 点对方头像进入其主页
            final String from = message.getFrom();
            // Received rows open the sender's page using toRoles, the role passed in for this
            // chat's partner; own rows get no click.
            head.setOnClickListener(sent ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentManager.goPersonalPageActivity(ChatActivity.this, JMiChatUtil.getJmUidByHxUid(from), toRoles);
                }
            });
            if (type == TYPE_SENT_PRODUCT || type == TYPE_RECEIVED_PRODUCT) {
                // The product id is captured per row, so each card opens its own product.
                final String productId = attribute(message, EChatCustomType.ATTR_PRODUCT_ID);
                ((TextView) convertView.findViewById(R.id.tv_product_name)).setText(attribute(message, EChatCustomType.ATTR_PRODUCT_NAME));
                ((TextView) convertView.findViewById(R.id.tv_product_price)).setText(attribute(message, EChatCustomType.ATTR_PRODUCT_PRICE));
                mImageLoader.displayImage(attribute(message, EChatCustomType.ATTR_PRODUCT_IMG),
                        (ImageView) convertView.findViewById(R.id.iv_product));
                convertView.findViewById(R.id.ll_product).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentManager.goProductDetailActivity(ChatActivity.this, productId, false, "4");
                    }
                });
            } else {
                ((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(((TextMessageBody) message.getBody()).getMessage());
            }
            return convertView;
        }

        private String attribute(EMMessage message, String name) {
            // Any exception from the lookup gives an empty string, so the row shows blank text
            // instead of failing.
            try {
                return message.getStringAttribute(name);
            } catch (Exception e) {
                return "";
            }
        }
    }
}
