/*
 * Holds static lookups that turn site type codes from map data into Baidu map marker icons,
 * Chinese display names and other code strings. switchImgType and switchTextType take the code as
 * a string and mostly handle the same codes. switchFileType takes it as an int. switchMessageImage
 * picks a marker for codes "0" to "3", and getTextBitmap renders a text label into a marker
 * bitmap.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

public class SelectMapIconUtils {
    /**
     * Unknown codes fall back to the hl icon also used for "01"; a null code throws, since a
     * switch on a String calls hashCode.
     */
    public static BitmapDescriptor switchImgType(String type) {
        BitmapDescriptor bd;
        switch (type) {
            case "04":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.df);
                break;
            case "02":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.sk);
                break;
            case "01":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.hl);
                break;
            // Codes are matched as exact strings, so "2" does not hit the "02" case and gets the
            // default icon.
            case "6465":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.spz);
                break;
            case "12":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.bz);
                break;
            case "09":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.sz);
                break;
            case "21":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.qsk);
                break;
            case "15":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.jdj);
                break;
            case "24":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.dy);
                break;
            case "23":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.pwk);
                break;
            case "61":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.sc);
                break;
            // These three codes share one icon, while switchTextType gives each of them its own
            // name.
            case "81":
            case "82":
            case "81082":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.syd);
                break;
            case "83":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.yq);
                break;
            default:
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.hl);
                break;
        }
        return bd;
    }


    /**
     * The text marker is the default both before the switch and for any code outside "0" to "3",
     * so the "0" case just repeats it.
     */
    public static BitmapDescriptor switchMessageImage(String type) {
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.mipmap.map_point_wenzi);
        switch (type) {
            case "0":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.map_point_wenzi);
                break;
            case "1":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.map_point_picture);
                break;
            case "2":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.map_point_video);
                break;
            case "3":
                bd = BitmapDescriptorFactory.fromResource(R.mipmap.map_point_yuyin);
                break;
        }
        return bd;
    }

    /**
     * Inflates the bubble layout without a parent, sets the text, and lets
     * BitmapDescriptorFactory.fromView turn the view into a bitmap; each call makes a new
     * descriptor.
     */
    public static BitmapDescriptor getTextBitmap(String name, Context mContext) {

        //创建气泡view
        View view = LayoutInflater.from(mContext).inflate(R.layout.map_text_layout, null);
        ((TextView) view.findViewById(R.id.text)).setText(name);
        return BitmapDescriptorFactory.fromView(view);
    }


    /**
     * Unlike switchImgType this has "22" but no "04" or "61", so those two codes get "其他" here
     * even though they have their own icons.
     */
    public static String switchTextType(String type) {
        String name;
        switch (type) {
            case "02":
                name = "水库";
                break;
            case "01":
                name = "河流";
                break;
            case "6465":
                name = "视频点";
                break;


            case "12":
                name = "泵站";
                break;
            case "09":
                name = "水闸";
                break;
            case "21":
                name = "取水口";
                break;
            case "15":
                name = "机电井";
                break;
            case "24":
                name = "堤垸";
                break;
            case "22":
                name = "水电站";
                break;
            case "23":
                name = "排污口";
                break;

            case "81":
                name = "河道水情站";
                break;
            case "82":
                name = "水库水情站";
                break;
            case "81082":
                name = "水情站";
                break;
            case "83":
                name = "雨情站";
                break;
            default:
                name = "其他";
                break;
        }
        return name;
    }


    /**
     * The code arrives as an int, so a code written "02" has to be passed as 2. Most codes map to
     * another number string, while the station and video codes return the same Chinese names as
     * switchTextType. All three water-level codes collapse to "水情站", and unmatched codes give
     * "其他".
     */
    public static String switchFileType(int type) {
        String name;
        switch (type) {
            case 1:
                name = "8";
                break;
            case 2:
                name = "7";
                break;
            case 4:
                name = "9";
                break;
            case 9:
                name = "11";
                break;

            case 12:
                name = "13";
                break;
            case 21:
                name = "16";
                break;
            case 15:
                name = "10";
                break;
            case 24:
                name = "18";
                break;
            case 22:
                name = "12";
                break;
            case 23:
                name = "15";
                break;

            case 81:
            case 82:
            case 81082:
                name = "水情站";
                break;
            case 83:
                name = "雨情站";
                break;
            case 6465:
                name = "视频点";
                break;
            default:
                name = "其他";
                break;
        }
        return name;
    }
}
