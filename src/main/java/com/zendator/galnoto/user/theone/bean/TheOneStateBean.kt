/*
 * Holds the invite and theone status codes with their remaining durations. It turns the durations
 * into absolute target times by adding requestTime, and maps the codes to one TheOneStatus.
 * Because requestTime is mutable, the target times change if it is reassigned.
 */
package com.zendator.galnoto.user.theone.bean

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

data class TheOneStateBean(
    val inviteSend: Int?,
    val inviteReceive: Int?,
    val theone: Int?,
    val theoneRemain: Long?, val inviteRemain: Long?,
    var requestTime: Long?,
    val theoneName:String?,
    val theoneGender:Int?
) : Serializable, NotProguard {

   /**
    * Null parts count as 0. For example, inviteRemain 5000 with requestTime 100000 gives 105000,
    * and a null inviteRemain returns requestTime alone.
    */
   fun getInviteTargetTime():Long{
        return (inviteRemain?:0L)+(requestTime?:0L)
    }
    fun getTheOneTargetTime():Long{
        return (theoneRemain?:0L)+(requestTime?:0L)
    }

    /**
     * True when any of the three codes equals 2. A null code never matches.
     */
    fun isPermanent():Boolean{
        return theone==2||inviteReceive==2||inviteSend==2
    }

    /**
     * The branches are tested in order, so theone 1 with both inviteReceive 2 and inviteSend 2
     * gives IN_TEMPORARY_WITH_BE_INVITED. All nulls, theone values outside 0 to 3, and theone 0
     * with no matching invite code fall through to CAN_INVITE.
     */
    fun getStateStatus():TheOneStatus{
        return  if(theone==1&&inviteReceive==2) {
            TheOneStatus.IN_TEMPORARY_WITH_BE_INVITED
        } else if(theone==1&&inviteSend==2) {
            TheOneStatus.IN_TEMPORARY_WITH_INVITE
        }
        else if(theone==1) {
            TheOneStatus.IN_TEMPORARY
        }else if(theone==2){
            TheOneStatus.IN_PERMANENT
        }
        else if(theone==3){
            TheOneStatus.IN_WITH_OTHERS
        }
        else if(theone==0&&inviteReceive==1){
            TheOneStatus.BE_INVITED_TEMPORARY
        }
        else if(theone==0&&inviteReceive==2){
            TheOneStatus.BE_INVITED_PERMANENT
        }
        else if(theone==0&&inviteSend==1){
            TheOneStatus.INVITE_TEMPORARY
        }
        else if(theone==0&&inviteSend==2){
            TheOneStatus.INVITE_PERMANENT
        }
        else if(theone==0&&inviteSend==3){
            TheOneStatus.INVITE_WITH_OTHERS
        }
        else {
            TheOneStatus.CAN_INVITE
        }
    }
}
