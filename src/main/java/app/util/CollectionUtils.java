/*
 * Static helpers that treat a null collection as empty, join list elements with a separator, and
 * move one element to another index.
 */
package app.util;

import java.util.Collection;
import java.util.List;

public abstract class CollectionUtils{

    public static boolean isEmpty(Collection c){
        return c==null||c.size()==0;
    }

    /**
     * A null list gives an empty string, and so does an empty list, because the loop never runs.
     * Elements become text as String.valueOf would render them, so a null element appears as
     * "null". For example, [a, b, c] with ", " gives "a, b, c".
     */
    public static String join(List list,CharSequence separator){
        if(list==null){
            return "";
        }

        int size=list.size();
        if(list.size()==1){
            return String.valueOf(list.get(0));
        }else{
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    stringBuilder.append(list.get(i));
                } else {
                    stringBuilder.append(separator).append(list.get(i));
                }
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Equal or out-of-range indices leave the list untouched; otherwise the item ends at index to.
     */
    public static void move(List list, int from, int to){
        if(list==null||list.isEmpty()){
            return;
        }

        if(from!=to&&from>=0&&from<list.size()&&to>=0&&to<list.size()){
            // Removing first shifts later items left. Example: for [a,b,c,d] with from 1 and to 3,
            // removal leaves [a,c,d] of size 3, so to >= size and the item is appended, giving
            // [a,c,d,b]. With from 3 and to 0, the result is [d,a,b,c].
            Object item = list.remove(from);
            if(to>from){
                if(to>=list.size()){
                    list.add(item);
                }else{
                    list.add(to, item);
                }
            }else{
                if(to>=list.size()){
                    list.add(item);
                }else{
                    list.add(to, item);
                }
            }
        }
    }
}
