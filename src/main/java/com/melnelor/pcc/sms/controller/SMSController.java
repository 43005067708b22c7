/*
 * Exposes HTTP endpoints under the shared SMS base path that build SMS text from a stored
 * definition, send single or batch messages by user id or phone number, and search sent history.
 * Every handler asks the inherited getUser(request) for the logged-in user, passes that user's id
 * to SMSService as the sender or context, and returns the service result wrapped by the inherited
 * success(...) as a String body. History results go through SmsDTOConverter's list overload before
 * wrapping, and the batch endpoint splits comma-separated inputs and calls the single-send methods
 * once per entry.
 */
package com.melnelor.pcc.sms.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.bdf.base.result.Result;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dcc.security.api.account.UserDTO;
import com.melnelor.pcc.sms.dto.SmsDTOConverter;
import com.melnelor.pcc.sms.service.SMSService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags="PCC-SMS短信")
@Controller
@RequestMapping(value=SMSRestURL.V1)
public class SMSController extends LoggedinController {

	/**
	 * Injected by name or type through the javax Resource annotation; every handler delegates its
	 * real work to this service.
	 */
	@Resource
	private SMSService smsService; 


    /**
     * Builds the message text for a definition and project without sending it; description is
     * optional and passed through as given, possibly null.
     */
    @ApiOperation(value = "组装：短信内容", 
    		notes="组装：短信内容", response=Result.class)
    @RequestMapping(value = "format/content",method = RequestMethod.GET)
    @ResponseBody
    public String formatMsgContent(
    		@ApiParam(value = "短信定义Id", required = true)
            @RequestParam(required = true) String configId,
    		@ApiParam(value = "事项Id", required = true)
            @RequestParam(required = true) Integer projectId,
    		@ApiParam(value = "描述", required = false)
            @RequestParam(required = false) String description,
            HttpServletRequest request, HttpServletResponse response){
    	// The current user's id goes between configId and description, so the service can fill
    	// sender-specific parts of the text.
    	return success(smsService.formatMsgContent(configId, getUser(request).getId(), description, projectId));
    }
    
        
    /**
     * Sends a message built from a stored definition to a registered user; the sender is always
     * the logged-in user, never a request parameter.
     */
    @ApiOperation(value = "发送：短信", 
    		notes="根据配置+用户发送短信", response=Result.class)
    @RequestMapping(value = "send/config/user",method = RequestMethod.POST)
    @ResponseBody
    public String sendSmsWithConfByUser(
    		@ApiParam(value = "短信定义Id", required = true)
            @RequestParam(required = true) String configId,
    		@ApiParam(value = "接收人", required = true)
            @RequestParam(required = true) Integer toUserId,
    		@ApiParam(value = "资源Id", required = true)
            @RequestParam(required = true) Integer resourceId,
    		@ApiParam(value = "资源类型，0=project,1=meeting,2=archive,99=unknow", required = true)
          @RequestParam(required = true) Integer resourceType,
    		@ApiParam(value = "描述", required = false)
            @RequestParam(required = false) String description,
            HttpServletRequest request, HttpServletResponse response){
    	UserDTO user = getUser(request);
    	// The argument order differs from the request parameter order: the resource pair comes
    	// before description, and the sender id precedes the recipient id.
    	return success(smsService.sendSmsWithConfByUser(configId, resourceId, resourceType, description, user.getId(), toUserId));
    }
    
    /**
     * Same as the by-user variant, but the recipient is a raw phone number and is passed as the
     * last argument.
     */
    @ApiOperation(value = "发送：短信", 
    		notes="根据配置+号码发送短信", response=Result.class)
    @RequestMapping(value = "send/config/phone",method = RequestMethod.POST)
    @ResponseBody
    public String sendSmsWithConfByNo(
    		@ApiParam(value = "短信定义Id", required = true)
            @RequestParam(required = true) String configId,
    		@ApiParam(value = "号码", required = true)
            @RequestParam(required = true) String phone,
    		@ApiParam(value = "资源Id", required = true)
            @RequestParam(required = true) Integer resourceId,
    		@ApiParam(value = "资源类型，0=project,1=meeting,2=archive,99=unknow", required = true)
          @RequestParam(required = true) Integer resourceType,
    		@ApiParam(value = "描述", required = false)
            @RequestParam(required = false) String description,
            HttpServletRequest request, HttpServletResponse response){
    	UserDTO user = getUser(request);
    	return success(smsService.sendSmsWithConfByNo(configId, resourceId, resourceType, description, user.getId(), phone));
    } 
    
    /**
     * Sends caller-supplied text instead of a stored definition, so no configId or description is
     * taken.
     */
    @ApiOperation(value = "发送：短信", 
    		notes="根据内容+用户发送短信", response=Result.class)
    @RequestMapping(value = "send/msg/user",method = RequestMethod.POST)
    @ResponseBody
    public String sendSmsWithMsgByUser(
    		@ApiParam(value = "短信内容", required = true)
            @RequestParam(required = true) String msg,
    		@ApiParam(value = "接收人", required = true)
            @RequestParam(required = true) Integer toUserId,
    		@ApiParam(value = "资源Id", required = true)
            @RequestParam(required = true) Integer resourceId,
    		@ApiParam(value = "资源类型，0=project,1=meeting,2=archive,99=unknow", required = true)
          @RequestParam(required = true) Integer resourceType,
            HttpServletRequest request, HttpServletResponse response){
    	UserDTO user = getUser(request);
    	// The trailing empty string fills the service's final String argument; the batch endpoint
    	// passes the same value.
    	return success(smsService.sendSmsWithMsgByUser(msg, resourceId, resourceType, user.getId(), toUserId, ""));
    }    
    
    /**
     * Sends caller-supplied text to a raw phone number.
     */
    @ApiOperation(value = "发送：短信", 
    		notes="根据号码发送短信", response=Result.class)
    @RequestMapping(value = "send/msg/phone",method = RequestMethod.POST)
    @ResponseBody
    public String sendSmsWithMsgByNo(
    		@ApiParam(value = "短信内容", required = true)
            @RequestParam(required = true) String msg,
    		@ApiParam(value = "号码", required = true)
            @RequestParam(required = true) String phone,
    		@ApiParam(value = "资源Id", required = true)
            @RequestParam(required = true) Integer resourceId,
    		@ApiParam(value = "资源类型，0=project,1=meeting,2=archive,99=unknow", required = true)
          @RequestParam(required = true) Integer resourceType,
            HttpServletRequest request, HttpServletResponse response){
    	UserDTO user = getUser(request);
    	// Here the phone comes first and the text second, unlike sendSmsWithMsgByUser, where the
    	// text leads.
    	return success(smsService.sendSmsWithMsgByNo(phone, msg, resourceId, resourceType, user.getId(), ""));
    }        

    /**
     * Shares the path send/msg/phone with the POST send endpoint and is told apart only by the GET
     * method; every filter is optional, so an empty request passes all nulls to the service.
     */
    @ApiOperation(value = "查询：已发短信", 
    		notes="查询已发短信", response=Result.class)
    @RequestMapping(value = "send/msg/phone",method = RequestMethod.GET)
    @ResponseBody
    public String searchSmsHistory(
    		@ApiParam(value = "短信内容", required = false)
            @RequestParam(required = false) String msg,
    		@ApiParam(value = "发送人", required = false)
            @RequestParam(required = false) Integer fromUserId,
    		@ApiParam(value = "发送人", required = false)
            @RequestParam(required = false) Integer toUserId,
    		@ApiParam(value = "号码", required = false)
            @RequestParam(required = false) String phone,
    		@ApiParam(value = "资源Id", required = false)
            @RequestParam(required = false) Integer resourceId,
    		@ApiParam(value = "资源类型，0=project,1=meeting,2=archive,99=unknow", required = true)
          @RequestParam(required = false) Integer resourceType,
            HttpServletRequest request, HttpServletResponse response){
    	// The list overload of toDTO picks the per-entity converter by reflection, so each
    	// returned element becomes an SmsHistoryDTO.
    	return success(SmsDTOConverter.toDTO(smsService.getHistoryList(fromUserId, toUserId, msg, phone, resourceId, resourceType)));
    } 
    
    /**
     * Sends one text to several phones and several users in a single request; either list may be
     * absent, and when both are absent nothing is sent but success is still returned.
     */
    @ApiOperation(value = "发送：批量短信", 
    		notes="根据号码和用户批量发送短信发送短信", response=Result.class)
    @RequestMapping(value = "send/multi",method = RequestMethod.POST)
    @ResponseBody
    public String sendMultiSms(
    		@ApiParam(value = "短信内容", required = true)
            @RequestParam(required = true) String msg,
    		@ApiParam(value = "号码", required = false)
            @RequestParam(required = false) String phones,
    		@ApiParam(value = "用户Ids", required = false)
            @RequestParam(required = false) String userIds,
    		@ApiParam(value = "资源Id", required = false)
            @RequestParam(required = false) Integer resourceId,
    		@ApiParam(value = "资源类型，0=project,1=meeting,2=archive,99=unknow", required = false)
          @RequestParam(required = false) Integer resourceType,
            HttpServletRequest request, HttpServletResponse response){
    	
    	UserDTO user = getUser(request);
    	if(!StringUtil.isEmpty(phones)){
    		// Trims the ends first, then splits on commas with any surrounding whitespace, so "
    		// 138 , 139,140 " yields "138", "139" and "140".
    		for(String s : phones.trim().split("\\s*,\\s*")){
    			smsService.sendSmsWithMsgByNo(s, msg, resourceId, resourceType, user.getId(), "");	
    		}
    	}
    	if(!StringUtil.isEmpty(userIds)){
    		for(String s : userIds.trim().split("\\s*,\\s*")){
    			// Each id is parsed with Integer.parseInt, so a non-numeric entry throws
    			// NumberFormatException, ends the loop and skips the remaining ids.
    			smsService.sendSmsWithMsgByUser(msg, resourceId, resourceType, user.getId(), Integer.parseInt(s), "");	
    		}
    	}
    	
    	
    	// The service return values from the loops are not collected; the response carries only a
    	// bare success result.
    	return success();
    }
    
    
    
}
