/*
 * Renders a chat-style list of messages, putting the current user's own uploads in the right-hand
 * layout and everyone else's in the left one, and showing each as text, picture, voice clip or
 * video according to its fjlb code. Click listeners read the row position from the view tag:
 * pictures open LookImageActivity, videos pass a network check before PlayVideoActivity, and voice
 * clips play through one shared MediaPlayer. playVoice sets the player, path and position under
 * the adapter lock. A background thread then prepares and starts playback and reports back through
 * notifyHandler, which refreshes the list or shows a toast on the thread that created the adapter.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.adapter;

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
import cn.veldavo.nx_waterplatform.bean.DetailMessageBean;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CustomDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.LookImageActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.PlayVideoActivity;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.List;

public class DetailMessageAdapter extends BaseAdapter {
    /**
     * View type ids must stay within 0 to getViewTypeCount()-1, since ListView uses them to pick
     * recycled views.
     */
    private final int RIGHT_VIEW = 0;
    private final int LEFT_VIEW = 1;
    /**
     * getItemViewType compares this with each message's uploaduser; the constructor fills it from
     * its userName argument.
     */
    private String userId = "";
    private Context context;
    private List<DetailMessageBean.DetailMessage> messages;
    /**
     * Frame animation of the voice icon that is playing now. playVoice, the background runnable
     * and the completion listener all share it, so only the most recently tapped icon keeps
     * animating.
     */
    AnimationDrawable drawable;

    public DetailMessageAdapter(Context context, List<DetailMessageBean.DetailMessage> msg, String userName) {
        this.context = context;
        this.messages = msg;
        this.userId = userName;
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
        int viewType = getItemViewType(position);
        ViewHolder viewHolder;
        // A recycled convertView already holds a ViewHolder for the same layout, because ListView
        // only hands back views of the type returned by getItemViewType.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            switch (viewType) {
                case RIGHT_VIEW:
                    convertView = LayoutInflater.from(context).inflate(R.layout.message_adapter_right, parent, false);
                    viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                    viewHolder.picture = (ImageView) convertView.findViewById(R.id.picture);
                    viewHolder.redPoint = (TextView) convertView.findViewById(R.id.redPoint);
                    viewHolder.text = (TextView) convertView.findViewById(R.id.text);
                    viewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
                    viewHolder.video = convertView.findViewById(R.id.videoView);
                    viewHolder.voice = (ImageView) convertView.findViewById(R.id.voice);
                    viewHolder.voiceLayout = convertView.findViewById(R.id.voiceLayout);
                    viewHolder.voiceTime = (TextView) convertView.findViewById(R.id.voiceTime);
                    viewHolder.imageViewLayout = convertView.findViewById(R.id.imageViewLayout);
                    break;
                case LEFT_VIEW:
                default:
                    convertView = LayoutInflater.from(context).inflate(R.layout.message_adapter_left, parent, false);
                    viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                    viewHolder.picture = (ImageView) convertView.findViewById(R.id.picture);
                    viewHolder.redPoint = (TextView) convertView.findViewById(R.id.redPoint);
                    viewHolder.text = (TextView) convertView.findViewById(R.id.text);
                    viewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
                    viewHolder.video = convertView.findViewById(R.id.videoView);
                    viewHolder.voice = (ImageView) convertView.findViewById(R.id.voice);
                    viewHolder.voiceLayout = convertView.findViewById(R.id.voiceLayout);
                    viewHolder.voiceTime = (TextView) convertView.findViewById(R.id.voiceTime);
                    viewHolder.imageViewLayout = convertView.findViewById(R.id.imageViewLayout);
                    break;
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Shows the real name when there is one, and otherwise the uploader name.
        if (!TextUtils.isEmpty(messages.get(position).getRealname())) {
            viewHolder.userName.setText(messages.get(position).getRealname());

        } else {
            viewHolder.userName.setText(messages.get(position).getUploadername());
        }
        viewHolder.time.setText(messages.get(position).getSj());
        // 0 是文字 1 图片 2 语音 3 视频
        if (messages.get(position).getFjlb() != null) {
            // Each case sets the visibility of all four content views, since a recycled row may
            // still show the content of a different message type. fjlb values outside 0 to 3 leave
            // visibility as the previous binding set it.
            switch (Integer.valueOf(messages.get(position).getFjlb())) {
                case 0:
                    viewHolder.voiceLayout.setVisibility(View.GONE);
                    viewHolder.text.setVisibility(View.VISIBLE);
                    viewHolder.picture.setVisibility(View.GONE);
                    viewHolder.video.setVisibility(View.GONE);
                    viewHolder.text.setText(messages.get(position).getContent());
                    break;
                case 1:
                    viewHolder.voiceLayout.setVisibility(View.GONE);
                    viewHolder.text.setVisibility(View.GONE);
                    viewHolder.picture.setVisibility(View.VISIBLE);
                    viewHolder.video.setVisibility(View.GONE);
                    Glide.with(context).load(messages.get(position).getFilepath()).
                            error(R.mipmap.pic_logo_d).
                            placeholder(R.mipmap.pic_logo_d).into(viewHolder.picture);
                    // The position tag tells the shared listeners which message was clicked.
                    viewHolder.imageViewLayout.setTag(position);
                    viewHolder.imageViewLayout.setOnClickListener(imageOnclickListener);
                    viewHolder.imageViewLayout.setOnLongClickListener(onLongClickListener);
                    break;
                case 2:
                    viewHolder.voiceLayout.setVisibility(View.VISIBLE);
                    viewHolder.text.setVisibility(View.GONE);
                    viewHolder.picture.setVisibility(View.GONE);
                    viewHolder.video.setVisibility(View.GONE);

                    viewHolder.voiceLayout.setTag(position);
                    viewHolder.voiceLayout.setOnClickListener(onVoiceClickListener);
                    viewHolder.voiceLayout.setOnLongClickListener(onLongClickListener);
                    // redPoint is only touched when the inflated layout supplies it. The dot shows
                    // until playVoice marks the message heard with setNotRed(true).
                    if (viewHolder.redPoint != null) {
                        if (!messages.get(position).isNotRed()) {
                            viewHolder.redPoint.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.redPoint.setVisibility(View.GONE);
                        }
                    }
                    // ftime shows whatever the bean holds until the clip has been played, when the
                    // runnable replaces it with the measured duration.
                    viewHolder.voiceTime.setText(messages.get(position).getFtime());
                    break;
                case 3:
                    viewHolder.voiceLayout.setVisibility(View.GONE);
                    viewHolder.text.setVisibility(View.GONE);
                    viewHolder.picture.setVisibility(View.GONE);
                    viewHolder.video.setVisibility(View.VISIBLE);
                    viewHolder.video.setTag(position);
                    viewHolder.video.setOnClickListener(onVideoClickListener);
                    viewHolder.video.setOnLongClickListener(onLongClickListener);
                    break;
            }
        }

        return convertView;
    }

    /**
     * The owner supplies this through setOnLongClickListener, and it is attached to picture, voice
     * and video rows; until it is set, those rows get a null listener.
     */
    View.OnLongClickListener onLongClickListener;

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    View.OnClickListener imageOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Intent intent = new Intent(context, LookImageActivity.class);
            intent.putExtra("image_uri", messages.get(position).getFilepath());
            context.startActivity(intent);
        }
    };
    View.OnClickListener onVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isWifiOr4G((int) v.getTag());
        }
    };

    View.OnClickListener onVoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playVoice((int) v.getTag(), v);
        }
    };

    public void playVideo(int position) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("video_path", messages.get(position).getFilepath());
        context.startActivity(intent);
    }

    /**
     * On Wi-Fi it plays at once. On mobile data it asks through CustomDialog and plays only on the
     * right button. With no active network, or any other type, it does nothing. It returns true in
     * the first two cases.
     */
    public boolean isWifiOr4G(final int position) {
        boolean isWifiOr4G = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = cm.getActiveNetworkInfo();
        if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_WIFI) {
            playVideo(position);
            isWifiOr4G = true;
        } else if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setOnButtonClickListener(new CustomDialog.OnButtonClickListener() {
                @Override
                public void leftButtonClick() {
                }

                @Override
                public void rightButtonClick() {
                    playVideo(position);
                }
            });
            dialog.show();
            isWifiOr4G = true;
        }
        return isWifiOr4G;
    }

    /**
     * Playback state shared between playVoice on the UI thread and the runnable on its worker
     * thread; both read and write it while holding the adapter's monitor.
     */
    int playPosition;
    MediaPlayer player;
    String voicePath;

    Runnable runnable = new Runnable() {

        @Override
        public synchronized void run() {
            // Local copies are taken under the lock, so a later playVoice call that swaps the
            // shared fields cannot change the source partway through this run.
            final MediaPlayer mp;
            final String path;
            final int pos;
            synchronized (DetailMessageAdapter.this) {
                if (player == null) {
                    player = new MediaPlayer();
                }
                mp = player;
                path = voicePath;
                pos = playPosition;
            }

            try {
                mp.setOnCompletionListener(onCompletionListener);
                mp.setDataSource(path);
                mp.prepare();
                mp.start();

                // getDuration is in milliseconds and integer division drops the remainder, so
                // 12500 ms becomes "12''".
                String time = mp.getDuration() / 1000 + "''";
                messages.get(pos).setFtime(time);
                // Message 0 makes the handler call notifyDataSetChanged so the new duration
                // appears.
                notifyHandler.sendEmptyMessage(0);

            } catch (IllegalStateException e) {
                try {
                    mp.stop();
                } catch (IllegalStateException ignored) {
                }
                if (drawable != null && drawable.isRunning()) {
                    drawable.stop();
                }
                // Clears the shared field only if it still refers to this player, so a newer
                // player that playVoice created in the meantime is left alone.
                synchronized (DetailMessageAdapter.this) {
                    if (player == mp) {
                        player = null;
                    }
                }
                mp.release();
                notifyHandler.sendEmptyMessage(1);
            } catch (IOException e) {
                notifyHandler.sendEmptyMessage(1);
            }
        }
    };

    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (drawable != null && drawable.isRunning()) {
                drawable.stop();
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so
     * refreshes and toasts sent from the worker thread run there. what 1 means playback failed;
     * any other value refreshes the list.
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

    /**
     * Tapping the clip that is playing now stops it and returns, so a second tap turns it off. Any
     * other tap stops and releases the old player, then starts a new one for the tapped position.
     */
    public synchronized void playVoice(int position, View view) {
        if (player == null) {
            player = new MediaPlayer();
        } else if (player.isPlaying()) {
            if (position == playPosition) {
                player.stop();
                if (drawable != null && drawable.isRunning()) {
                    drawable.stop();
                }
                player.release();
                player = null;
                return;
            }
            player.stop();
            if (drawable != null && drawable.isRunning()) {
                drawable.stop();
            }
            player.release();
            player = new MediaPlayer();
        } else {
            // This branch is also reached after a clip finished by itself, so the finished player
            // is released before a new one replaces it.
            player.stop();
            if (drawable != null && drawable.isRunning()) {
                drawable.stop();
            }
            player.release();
            player = new MediaPlayer();
        }
        playPosition = position;
        voicePath = messages.get(position).getFilepath();
        // Marks the clip as heard; the red dot disappears on the next refresh.
        messages.get(position).setNotRed(true);
        // prepare() blocks, so playback is set up on a new thread rather than on the calling
        // thread.
        new Thread(runnable).start();
        try {
            // Any exception while finding or starting the icon animation is caught, so it cannot
            // stop the playback already started.
            final ImageView animate = (ImageView) view.findViewById(R.id.imageAnimate);
            if (drawable != null) {
                drawable.stop();
            }
            drawable = (AnimationDrawable) animate.getBackground();
            if (drawable != null) {
                drawable.start();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Own messages get RIGHT_VIEW; anything else, including a null uploaduser, gets LEFT_VIEW.
        return userId.equals(messages.get(position).getUploaduser()) ? RIGHT_VIEW : LEFT_VIEW;
    }

    class ViewHolder {
        TextView redPoint;
        View video;
        TextView time;
        TextView userName;
        TextView text;
        ImageView picture;
        ImageView voice;
        TextView voiceTime;
        View voiceLayout;
        View imageViewLayout;
    }
}
