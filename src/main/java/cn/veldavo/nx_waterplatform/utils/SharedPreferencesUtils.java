/*
 * Reads and writes values in one private SharedPreferences file whose name is chosen by the
 * constructor. Simple types are read through getValue. Whole objects and string lists are turned
 * into Base64 text through Java serialization before storage and decoded on the way back. Writes
 * use commit, and decoding failures are printed and returned as null rather than thrown.
 */
package cn.veldavo.nx_waterplatform.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import cn.ixtero.okhttputils.utils.OkLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class SharedPreferencesUtils {

    /**
     * Both fields are static, so every instance and every static method share the context and file
     * from the most recent constructor call; the static methods need a constructor call before
     * first use.
     */
    private static Context context;
    private static SharedPreferences mSp;

    public SharedPreferencesUtils(Context context, String name) {
        this.context = context;
        this.mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }


    /**
     * This is the only method that checks a constructor has run; the static methods instead fail
     * on a null mSp.
     */
    public <T> T getValue(String key, Class<T> clazz) {
        if (context == null) {
            throw new RuntimeException("请先调用带有context，name参数的构造！");
        }
        return getValue(key, clazz, mSp);
    }

    /**
     * 通用setObject 方法
     *
     * @param key    键
     * @param object 要保存的值
     */
    public static void setObject(String key, Object object) {
        //创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            //创建对象输出流，并封装字节流
            out = new ObjectOutputStream(baos);
            //将对象写入字节流
            out.writeObject(object);
            //将字节流编码成base64的字符串
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            // The Base64 text is written with commit, which writes synchronously. A
            // non-serializable object raises an IOException that is only printed, and the key is
            // left unchanged.
            SharedPreferences.Editor editor = mSp.edit();
            editor.putString(key, objectVal);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null)
                    baos.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通用getObject方法
     *
     * @param key   键
     * @param clazz 要获取对象的类型
     * @return 返回值
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        // Returns null when the key is absent or when decoding or reading fails. The cast to T is
        // unchecked, so a stored object of another type shows up as a ClassCastException at the
        // caller.
        T result = null;
        if (mSp.contains(key)) {
            String objectVal = mSp.getString(key, null);
            byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
            //一样，通过读取字节流，创建字节输入流，参数必须是byte[]
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                //创建对象字节输入流，并封装字节流
                ois = new ObjectInputStream(bais);
                //返回一个对象
                result = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null)
                        bais.close();
                    if (ois != null)
                        ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * 根据参数k查询对应的参数v
     */
    private <T> T getValue(String key, Class<T> clazz, SharedPreferences sp) {
        try {
            // Missing keys yield the type's default: 0, empty string, false, 0L or 0f.
            if (clazz == Integer.class) {
                return (T) Integer.valueOf(sp.getInt(key, 0));
            } else if (clazz == String.class) {
                return (T) sp.getString(key, "");
            } else if (clazz == Boolean.class) {
                return (T) Boolean.valueOf(sp.getBoolean(key, false));
            } else if (clazz == Long.class) {
                return (T) Long.valueOf(sp.getLong(key, 0));
            } else if (clazz == Float.class) {
                return (T) Float.valueOf(sp.getFloat(key, 0));
            }
            // 其它类型：无法实例化时记录类型错误
            clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            OkLogger.e("类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            OkLogger.e("类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        }
        // Any class other than the five supported ones ends here whether or not newInstance
        // succeeded, so the result is null.
        OkLogger.e("无法找到" + key + "对应的值");
        return null;
    }


    /**
     * 删除数据
     */
    public static void clearData() {
        // Removes every key in the shared file, not only the ones written by this class, and
        // commits synchronously.
        mSp.edit().clear().commit();
    }

    /**
     * Serializes the list with Java serialization and encodes it as Base64 text; returns null if
     * that fails.
     */
    public static String ListConvertString(List<String> list) {
        String sceneListString = null;
        ByteArrayOutputStream byteArrayOutputStream;
        ObjectOutputStream objectOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(list);
            sceneListString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                objectOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sceneListString;
    }

    /**
     * Reverses ListConvertString. It returns null if the text is not valid Base64 or not a
     * serialized object, and a null argument also yields null because the exception is caught.
     */
    public static List StringConvertList(String sceneListString) {
        List<String> list = null;
        ObjectInputStream objectInputStream = null;
        try {
            byte[] mobileBytes = Base64.decode(sceneListString.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            list = (List) objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                objectInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Stores the list as one Base64 string under k; if serialization failed, putString receives
     * null, which SharedPreferences treats as removing the key.
     */
    public static void setStrList(String k, List<String> list) {
        try {
            String listStr = ListConvertString(list);
            SharedPreferences.Editor editor = mSp.edit();
            editor.putString(k, listStr);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An absent key and an empty stored string both return null rather than an empty list.
     */
    public static List<String> getStrList(String k) {
        List<String> list = null;
        String liststr = mSp.getString(k, "");
        if (!TextUtils.isEmpty(liststr)) {
            try {
                list = (List<String>) StringConvertList(liststr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }


}
