/*
 * Turns SmsHistory entities into SmsHistoryDTO objects, one at a time by copying fields or a whole
 * list at once through reflective lookup of the single-entity overload.
 */
package com.melnelor.pcc.sms.dto;

import com.melnelor.pcc.sms.entity.instance.SmsHistory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SmsDTOConverter {
	
	 
    /**
     * Copies each field one-to-one with no conversion or defaults; a null entity fails on the
     * first getter.
     */
    public static SmsHistoryDTO toDTO(SmsHistory entity) {
        SmsHistoryDTO dto = new SmsHistoryDTO();

        dto.setId(entity.getId());
        dto.setMobilePhone(entity.getMobilePhone());
        dto.setMessage(entity.getMessage());
        dto.setState(entity.getState());
        dto.setCreateTime(entity.getCreateTime());
        dto.setSendTime(entity.getSendTime());
        dto.setFromUserId(entity.getFromUserId());
        dto.setFromUserName(entity.getFromUserName());
        dto.setToUserId(entity.getToUserId());
        dto.setToUserName(entity.getToUserName());
        dto.setRemark(entity.getRemark());
        dto.setResourceType(entity.getResourceType());
        dto.setResourceId(entity.getResourceId());
        dto.setMsgId(entity.getMsgId());
        dto.setSendTimes(entity.getSendTimes());
        return dto;
    }
    
    
    // Finds the matching toDTO overload by reflection on the element's interfaces
    @SuppressWarnings("unchecked")
	public static <T, S> List<T> toDTO(List<S> list) {
        List<T> target = new ArrayList<>();
       // Resolved at most once, from the first element's interfaces, and then reused for every
       // later element of the list.
       Method method = null;
        for(S s : list) {
            for(Class c : s.getClass().getInterfaces()){
            	// Serializable is skipped because no toDTO overload accepts it; the first other
            	// interface that has a matching overload ends the search.
            	if(c.getName().equals("java.io.Serializable")){
                    continue;
            	}
            	try {
					if(method == null){
						method = SmsDTOConverter.class.getMethod("toDTO", c);
					}
					break;
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
            }
        	try {
				// The method is static, so it is invoked with a null receiver; an empty list never
				// reaches this line and yields an empty result.
				target.add((T) method.invoke(null, s));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
        }
        return target;
    }
	

	
}
