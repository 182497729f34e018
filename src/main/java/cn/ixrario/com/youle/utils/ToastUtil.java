/*
 * Shows short toasts through one reused Toast, and compares dotted version strings to decide
 * whether a dialog should be shown.
 */
package cn.ixrario.com.youle.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Reused across calls, so a new message replaces the text of the toast that is already showing
     * instead of queueing another one.
     */
    private static Toast toast;


    /**
     * The first call creates the toast with the given context. Later calls only change its text
     * and show it again, so the original context is kept.
     */
    public static Toast showShort(Context context, CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();

        return toast;
    }


    /**
     * 只做3位 且都是数字的版本号的判断
     * @param oldVersion
     * @param newVersion
     * @return
     */
    public static boolean isShowDialog(String oldVersion,String newVersion){

        // split takes a regex, so the dot is escaped. Without the escape, every character would be
        // a separator.
        String[] oldSplit=oldVersion.split("\\.");
        String [] newSplit=newVersion.split("\\.");
        boolean check=false;

        // split never returns null, so the real checks are the segment counts below.
        if(oldSplit==null||newSplit==null){
            return false;
        }

        // Returns true only when oldVersion is strictly greater than newVersion. Any segment-count
        // pairing not handled below returns false.
        if(oldSplit.length==3){
            if(newSplit.length==3){
                // A part that fails to parse counts as 0 instead of ending the check.
                int liu1 = 0;
                try {
                  liu1 =  Integer.parseInt(oldSplit[0]);
                }catch (Exception e){
                    e.printStackTrace();
                }
                int liu2 = 0;
                try {
                   liu2=  Integer.parseInt(newSplit[0]);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Compares major, then minor, then patch. For example, "1.2.3" against "1.2.1" has
                // equal major and minor and patch 3 > 1, so the result is true.
                if(liu1>liu2){
                    return true;
                } else if(liu1==liu2){
                    int old = 0;
                    int oldPatch = 0;
                    try {
                         old=Integer.parseInt(oldSplit[1]);
                         oldPatch=Integer.parseInt(oldSplit[2]);
                        } catch (Exception e) {
                    }
                    int newA =0;
                    int newPatch = 0;
                    try {
                         newA=Integer.parseInt(newSplit[1]);
                         newPatch=Integer.parseInt(newSplit[2]);
                        } catch (Exception e) {
                    }

                    if(old>newA||(old==newA&&oldPatch>newPatch)){
                        return true;
                    }
                }
            }else if(newSplit.length==2){
                // When the second version has only two parts, only the first two parts of each
                // version are joined into a float and compared. For example, "2.1.0" against "2.0"
                // compares 2.1 with 2.0, giving true.
                float old = 0.0F;
                try {
                    old=Float.parseFloat(oldSplit[0]+"."+oldSplit[1]);
                } catch (Exception e) {
                }
                float newA =0.0F;
                try {
                    newA=Float.parseFloat(newSplit[0]+"."+newSplit[1]);
                } catch (Exception e) {
                }

                if(old>newA){
                    return true;
                }
            }
        }else if(oldSplit.length==2){
            // A two-part old version is compared as a float against the first two parts of any new
            // version that has more than one part.
            if(newSplit.length>1){
                float old = 0.0F;
                try {
                    old=Float.parseFloat(oldSplit[0]+"."+oldSplit[1]);
                } catch (Exception e) {
                }
                float newA =0.0F;
                try {
                    newA=Float.parseFloat(newSplit[0]+"."+newSplit[1]);
                } catch (Exception e) {
                }
                if(old>newA){
                    return true;
                }
            }
        }

        return check;
    }


}
