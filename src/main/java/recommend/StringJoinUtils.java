/*
 * Joins two optional labels with a middle dot, or falls back when both are empty.
 */
package recommend;

public abstract class StringJoinUtils{

    /**
     * Example: ("A", "B", x) gives "A · B" and ("A", "", "x") gives "A"; (null, "", null) gives ""
     * because a null fallback becomes empty text.
     */
    public static final String joinOrDefault(String first,String second,String fallback){
        String joined = null;
        if(first!=null&&first.length()!=0&&second!=null&&second.length()!=0){
            joined = first + " · " + second;
        }else if(first!=null&&first.length()!=0){
            joined = first;
        }else if(second!=null&&second.length()!=0){
            joined = second;
        }
        return joined!=null&&joined.length()!=0 ? joined : (fallback==null ? "" : fallback);
    }
}
