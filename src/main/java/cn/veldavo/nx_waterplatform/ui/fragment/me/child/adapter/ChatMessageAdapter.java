/*
 * Feeds a ListView of chat messages; each row is laid out as outgoing or incoming depending on
 * whether its sender id equals the id passed to the constructor. getView fills a recycled row with
 * tips text or, for message types 0 to 3, with text, image, video or voice, and its click
 * listeners read the row position from the view tag. Image and video clicks open viewer
 * activities, and a video click checks the network type first. Voice clicks toggle playback
 * through one shared MediaPlayer that is prepared on a background thread under the adapter's lock.
 * A Handler reports that thread's results back by toasting an error or refreshing the list.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ChatMessageBean;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CustomDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.LookImageActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.PlayVideoActivity;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
    //语音播放
    MediaPlayer player;
    /**
     * The row the current player was started for; together with player it decides whether a voice
     * click stops playback or switches rows.
     */
    int playPosition;
    /**
     * Animation of the voice icon in the row last clicked; it is stopped on toggle, on completion
     * and when a current player fails to prepare.
     */
    AnimationDrawable drawable;
    String voicePath;
    /**
     * These values double as view type ids, so they must stay between 0 and getViewTypeCount() -
     * 1.
     */
    private final int RIGHT_VIEW = 0;
    private final int LEFT_VIEW = 1;
    private String userId = "", realName, userName;
    private List<ChatMessageBean.Chat> messages;
    private Context context;
    /**
     * Set from outside and attached to image, video and voice rows; rows bound before
     * setOnLongClickListener is called get null.
     */
    View.OnLongClickListener onLongClickListener;

    /**
     * realName and userName are handed to Glide as avatar sources: userName on the user's own
     * rows, realName on the other side's.
     */
    public ChatMessageAdapter(Context context, List<ChatMessageBean.Chat> messages, String gId, String realName, String userName) {
        this.context = context;
        this.messages = messages;
        this.userId = gId;
        this.realName = realName;
        this.userName = userName;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = null;
        // Both layouts use the same ids, so the holder is filled the same way; getViewTypeCount
        // makes the ListView return only a convertView of the same type.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case RIGHT_VIEW:
                    convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_adapter_right, parent, false);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.picture = (ImageView) convertView.findViewById(R.id.picture);
                    holder.redPoint = (TextView) convertView.findViewById(R.id.redPoint);
                    holder.text = (TextView) convertView.findViewById(R.id.text);
                    holder.userName = (CircleImageView) convertView.findViewById(R.id.userName);
                    holder.video = convertView.findViewById(R.id.videoView);
                    holder.voice = (ImageView) convertView.findViewById(R.id.voice);
                    holder.voiceLayout = convertView.findViewById(R.id.voiceLayout);
                    holder.voiceTime = (TextView) convertView.findViewById(R.id.voiceTime);
                    holder.imageViewLayout = convertView.findViewById(R.id.imageViewLayout);
                    break;
                case LEFT_VIEW:
                    convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_adapter_left, parent, false);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.picture = (ImageView) convertView.findViewById(R.id.picture);
                    holder.redPoint = (TextView) convertView.findViewById(R.id.redPoint);
                    holder.text = (TextView) convertView.findViewById(R.id.text);
                    holder.userName = (CircleImageView) convertView.findViewById(R.id.userName);
                    holder.video = convertView.findViewById(R.id.videoView);
                    holder.voice = (ImageView) convertView.findViewById(R.id.voice);
                    holder.voiceLayout = convertView.findViewById(R.id.voiceLayout);
                    holder.voiceTime = (TextView) convertView.findViewById(R.id.voiceTime);
                    holder.imageViewLayout = convertView.findViewById(R.id.imageViewLayout);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        switch (type) {
            case RIGHT_VIEW:
                Glide.with(context).load(userName).error(R.drawable.user).into(holder.userName);
                break;
            case LEFT_VIEW:
                Glide.with(context).load(realName).error(R.drawable.user).into(holder.userName);
                break;
        }
        holder.time.setText(messages.get(position).getSendtime());

        // A non-empty tips value takes priority over the message type and is shown as plain text.
        if (!TextUtils.isEmpty(messages.get(position).getTips())) {
            holder.voiceLayout.setVisibility(View.GONE);
            holder.text.setVisibility(View.VISIBLE);
            holder.picture.setVisibility(View.GONE);
            holder.video.setVisibility(View.GONE);
            holder.text.setText(messages.get(position).getTips());

        } else {
            // Because rows are recycled, every case sets all four content visibilities; an mtype
            // outside 0 to 3 sets none, so the row keeps what the recycled view last showed.
            if (messages.get(position).getMtype() != null) {
                switch (Integer.valueOf(messages.get(position).getMtype())) {
                    case 0:
                        holder.voiceLayout.setVisibility(View.GONE);
                        holder.text.setVisibility(View.VISIBLE);
                        holder.picture.setVisibility(View.GONE);
                        holder.video.setVisibility(View.GONE);
                        holder.text.setText(messages.get(position).getContent());

                        break;
                    case 1:
                        holder.voiceLayout.setVisibility(View.GONE);
                        holder.text.setVisibility(View.GONE);
                        holder.picture.setVisibility(View.VISIBLE);
                        holder.video.setVisibility(View.GONE);
                        Glide.with(context)
                                .load(messages.get(position).getSrc())
                                .error(R.mipmap.pic_logo_d)
                                .placeholder(R.mipmap.pic_logo_d)
                                .into(holder.picture);
                        // The position is re-tagged on every bind because recycled views move
                        // between positions, and the shared listener uses it to find the message.
                        holder.imageViewLayout.setTag(position);
                        holder.imageViewLayout.setOnClickListener(imageOnclickListener);
                        holder.imageViewLayout.setOnLongClickListener(onLongClickListener);
                        break;
                    case 2:
                        holder.voiceLayout.setVisibility(View.GONE);
                        holder.text.setVisibility(View.GONE);
                        holder.picture.setVisibility(View.GONE);
                        holder.video.setVisibility(View.VISIBLE);
                        holder.video.setTag(position);
                        holder.video.setOnClickListener(onVideoClickListener);
                        holder.video.setOnLongClickListener(onLongClickListener);

                        break;
                    case 3:
                        holder.voiceLayout.setVisibility(View.VISIBLE);
                        holder.text.setVisibility(View.GONE);
                        holder.picture.setVisibility(View.GONE);
                        holder.video.setVisibility(View.GONE);
                        holder.voiceLayout.setTag(position);
                        holder.voiceLayout.setOnClickListener(onVoiceClickListener);
                        holder.voiceLayout.setOnLongClickListener(onLongClickListener);
                        // redPoint is null-checked so a layout without it still works; the dot
                        // shows until playVoice sets notRed.
                        if (holder.redPoint != null) {
                            if (!messages.get(position).isNotRed()) {
                                holder.redPoint.setVisibility(View.VISIBLE);
                            } else {
                                holder.redPoint.setVisibility(View.GONE);
                            }
                        }
                        holder.voiceTime.setText(messages.get(position).getFtime());
                        break;
                }
            }
        }

        return convertView;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    View.OnClickListener imageOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            Intent intent = new Intent(context, LookImageActivity.class);
            intent.putExtra("image_uri", messages.get(position).getSrc());
            context.startActivity(intent);
        }
    };

    public void playVideo(int position) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("video_path", messages.get(position).getSrc());
        context.startActivity(intent);
    }

    /**
     * Wi-Fi plays at once and returns true; mobile data shows a CustomDialog whose right button
     * plays and left button does nothing, and returns true before the choice is made. With no
     * active network or another type it returns false and nothing happens; the click listener
     * ignores the result.
     */
    public boolean isWifiOr4G(final int position) {
        boolean isWifiOr4G = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = cm.getActiveNetworkInfo();
        if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_WIFI) {
            isWifiOr4G = true;
            playVideo(position);
        } else if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            CustomDialog customDialog = new CustomDialog(context);
            customDialog.setOnButtonClickListener(new CustomDialog.OnButtonClickListener() {
                @Override
                public void leftButtonClick() {
                    //取消
                }

                @Override
                public void rightButtonClick() {
                    //确定
                    playVideo(position);
                }
            });
            customDialog.show();
            isWifiOr4G = true;
        }
        return isWifiOr4G;
    }

    View.OnClickListener onVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isWifiOr4G((Integer) v.getTag());
        }
    };
    View.OnClickListener onVoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playVoice((Integer) v.getTag(), v);
        }
    };

    /**
     * Shares the adapter lock with preparePlayer, so player is not swapped while a background
     * thread checks it. A click on the row that is playing releases the player and leaves it null,
     * turning playback off; any other click releases the old player and creates a fresh one.
     */
    public synchronized void playVoice(int position, View v) {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            if (player.isPlaying() && position == playPosition) {
                player.stop();
                player.release();
                if (drawable != null && drawable.isRunning()) {
                    drawable.stop();
                }
                player = null;
                return;
            } else {
                player.stop();
                player.release();
                if (drawable != null && drawable.isRunning()) {
                    drawable.stop();
                }
                player = new MediaPlayer();
            }
        }
        playPosition = position;
        voicePath = messages.get(position).getSrc();
        // notRed is set before playback succeeds, so the red dot disappears at the next refresh
        // even if loading fails.
        messages.get(position).setNotRed(true);
        // Copies go to the thread so it works on this exact player even if a later click replaces
        // the field.
        final MediaPlayer mp = player;
        final String path = voicePath;
        final int pos = playPosition;
        // prepare() blocks while the source loads, so it runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                preparePlayer(mp, path, pos);
            }
        }).start();
        // The animation is the background of the clicked view's imageAnimate; any failure here,
        // such as a missing view or a non-animation background, is ignored and playback continues.
        try {
            ImageView imageAnimate = (ImageView) v.findViewById(R.id.imageAnimate);
            if (drawable != null) {
                drawable.stop();
            }
            drawable = (AnimationDrawable) (imageAnimate).getBackground();
            if (drawable != null)
                drawable.start();
        } catch (Exception e) {
        }
    }

    /**
     * Built without a Looper, so it handles messages on the thread that created the adapter; what
     * 1 shows the network error toast, anything else refreshes the rows, for example to show a new
     * ftime.
     */
    Handler notifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(context, "网络出现了问题", Toast.LENGTH_SHORT).show();
            } else {
                notifyDataSetChanged();
            }
        }
    };

    private void preparePlayer(MediaPlayer mp, String path, int pos) {
        try {
            mp.setOnCompletionListener(onCompletionListener);
            mp.setDataSource(path);
            mp.prepare();
            // The check and start run under the lock shared with playVoice: if a click replaced
            // player while prepare() ran, this player is released instead of started.
            synchronized (this) {
                if (mp != player) {
                    mp.release();
                    return;
                }
                mp.start();
            }
            // Duration is in milliseconds and integer division truncates, so 5300 ms gives "5''".
            String time = (mp.getDuration() / 1000) + "''";
            messages.get(pos).setFtime(time);
            // The refresh goes through the handler because notifyDataSetChanged must run on the UI
            // thread.
            notifyHandler.sendEmptyMessage(0);
        } catch (IllegalStateException e) {
            // Only a player that is still current clears the shared field, stops the animation and
            // reports the error; a replaced one is released without a toast.
            boolean current;
            synchronized (this) {
                current = mp == player;
                if (current) {
                    if (drawable != null && drawable.isRunning()) {
                        drawable.stop();
                    }
                    player = null;
                }
            }
            mp.release();
            if (current) {
                notifyHandler.sendEmptyMessage(1);
            }
        } catch (IOException e) {
            // This reports the network error and leaves player and the animation as they are.
            notifyHandler.sendEmptyMessage(1);
        }
    }
    /**
     * Only the icon animation stops; the finished player stays in the field, so the next click on
     * the same row finds it not playing and starts it again.
     */
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (drawable != null && drawable.isRunning()) {
                drawable.stop();
            }
        }
    };

    @Override
    public int getViewTypeCount() {
        // Must match the two view type constants.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // With userId "12", a message from "12" is RIGHT_VIEW (0), and any other sender, including
        // null, is LEFT_VIEW (1).
        return userId.equals(messages.get(position).getFromuser()) ? RIGHT_VIEW : LEFT_VIEW;
    }


    /**
     * Caches a row's widgets so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        TextView time, text, redPoint, voiceTime;
        CircleImageView userName;//圆图
        ImageView picture, voice;
        View video, voiceLayout,imageViewLayout;
    }


}
