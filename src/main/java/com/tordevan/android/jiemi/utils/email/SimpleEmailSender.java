/*
 * Sends feedback and diagnostic mail through JavaMail over SMTP with fixed account settings. Both
 * public entry points take settings from getMailInfoWithAccountSetting, set a subject containing
 * the user's nickname and a body, then call sendMail. sendMail builds a multipart message: one
 * text part with the content, a timestamp, device info and user info, followed by up to fileCount
 * recent log files that addLogFile attaches. Delivery runs on a cached thread pool, so sendMail
 * returns before the mail goes out, and delivery errors are only logged and reported. sendHtmlMail
 * builds a single HTML part and sends it on the calling thread.
 */
package com.tordevan.android.jiemi.utils.email;

import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.common.constant.FileCst;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.utils.base.FileUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.SystemUtils;
import com.tordevan.android.jiemi.utils.base.ThreadPoolUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * 简易邮件发送类
 */
public class SimpleEmailSender {
	/**
	 * Log tag used by every log call in this class except the two outer catch blocks.
	 */
	private static final String tag = "SimpleEmailSender";
	//日志文件数量
	private static final int FILE_COUNT_FEEDBACK = 4;
	/**
	 * Feedback mail attaches up to four log files and MoreInfo mail up to two, always the most
	 * recently modified ones.
	 */
	private static final int FILE_COUNT_MOREINFO = 2;
	public static final String KEY_SENDMOREINFOLOG = "KEY_SENDMOREINFOLOG";
	
	/**
	 * 发送Feedback邮件，添加手机和账号信息
	 * @param feedBack feedback信息
	 * @param email 回复邮箱
	 */
	public static void sendFeedBackEmail(String feedBack, String email) {
		LogUtil.i(tag, "sendLogFileEmail");
		try {
			MailSenderInfo mailInfo = getMailInfoWithAccountSetting(); 
			//日志消息主题
			try {
				// Any exception while reading the nickname leaves the subject unset but does not
				// stop the mail.
				mailInfo.setSubject("android-" + Global.getUserInfo().getNickName() + "--[feedback]");
			} catch (Exception e) {
			}
			//日志消息正文
			mailInfo.setContent(feedBack + "-我的邮箱：" + email);  
			//发送文件 
			sendMail(mailInfo, FILE_COUNT_FEEDBACK);
			
		} catch (Exception e) {
			// Catches anything thrown while building or sending, including runtime exceptions from
			// sendMail, so callers never see a failure.
			LogUtil.e("SendMail", e.getMessage(), e);
		}
	}

	public static void sendMoreInfoEmail(String moreInfoString) {
		LogUtil.i(tag, "sendLogFileEmail");
		try {
			MailSenderInfo mailInfo = getMailInfoWithAccountSetting(); 
			//日志消息主题
			try {
				mailInfo.setSubject("android-" + Global.getUserInfo().getNickName() + "--[MoreInfo]");
			} catch (Exception e) {
			}
			//日志消息正文
			mailInfo.setContent("MoreInfo is:" + moreInfoString + ".\n");  
			//发送文件 
			sendMail(mailInfo, FILE_COUNT_MOREINFO);
			
		} catch (Exception e) {
			LogUtil.e("SendMail", e.getMessage(), e);
		}
	}
	
	/**
	 * Every mail uses the same SMTP host on port 25 with authentication on, and the sender and
	 * recipient are the same fixed address.
	 */
	private static MailSenderInfo getMailInfoWithAccountSetting(){
		//初始化邮件客户端配置
		MailSenderInfo mailInfo = new MailSenderInfo();
		mailInfo.setMailServerHost("smtp.qq.com");
		mailInfo.setMailServerPort("25");
		mailInfo.setValidate(true);
		mailInfo.setUserName("feedback@mail.example");
		mailInfo.setPassword("YOUR_MAIL_PASSWORD");
		mailInfo.setFromAddress("feedback@mail.example");
		mailInfo.setToAddress("feedback@mail.example");
		
		return mailInfo;
	}
	
	/** 
	 * 以"multipart/mixed"形式发送文本邮件 
	 * @param mailInfo 发送邮件的信息 
	 * @param fileCount 日志文件数量
	 * @return 结果
	 */ 
	private static boolean sendMail(MailSenderInfo mailInfo, int fileCount) throws MessagingException {
		LogUtil.i(tag, "sendTextMail");
		MyAuthenticator authenticator = null; 
		Properties pro = mailInfo.getProperties();
		//如果用户名密码验证，创建MyAuthenticator实例
		if (mailInfo.isValidate()) { 
			//创建MyAuthenticator实例
			authenticator = new MyAuthenticator(mailInfo.getUserName(), mailInfo.getPassword()); 
		} 
		//根据邮件会话属性和构建的authenticator验证对象创建发送邮件的session
		final Session sendMailSession = Session.getDefaultInstance(pro, authenticator); 
		// Session.getDefaultInstance returns the process-wide default session, which is created on
		// the first call and reused afterwards.
		try { 
			//创建基于sendMailSession的MimeMessage的实例mailMessage
			final Message mailMessage = new MimeMessage(sendMailSession); 
			//创建发件人地址
			Address from = new InternetAddress(mailInfo.getFromAddress()); 
			//指定发件人地址
			mailMessage.setFrom(from); 
			//创建收件人地址
			Address to = new InternetAddress(mailInfo.getToAddress()); 
			//指定收件人地址
			mailMessage.setRecipient(Message.RecipientType.TO, to); 
			//指定邮件的主题
			mailMessage.setSubject(mailInfo.getSubject());  
			mailMessage.setSentDate(new Date()); 
			//邮件的主要内容，为多部分的
			Multipart multipart = new MimeMultipart(); 
			/*********************************************************/
			//邮件内容
			String contentString = "CONTENT：" + mailInfo.getContent() + "\n";
			//时间
			String time = "TIME: " + new SimpleDateFormat("MM-dd  HH:mm:ss:SSS").format(new Date()) +  "\n";
			//设备信息
			String devicesInfo = SystemUtils.initDeviceInfo(JMiApplication.getInstance().
					getApplicationContext()).toString();
			//用户信息
			String userInfo = Global.getUserInfo().toString() + "\n";
			
			// One plain text part joins the four pieces, with a dashed line between each.
			MimeBodyPart bodypart = new MimeBodyPart(); 
			String divider = "--------------------------------------------------------------\n";
			bodypart.setText(contentString + divider
					+ time + divider
					+ devicesInfo + divider
					+ userInfo + "");
			multipart.addBodyPart(bodypart);
			//添加日志文件
			File[] files = FileUtil.getFilePathListByFolderPath(FileCst.DIR_LOG);			
			// Attaches at most fileCount log files from the last two days. If none qualify, only
			// the text part remains.
			addLogFile(files, multipart, mailMessage, fileCount);
			//没有日志文件时也要设置正文
			mailMessage.setContent(multipart);
			//使用多线程，执行发送邮件
			ThreadPoolUtil.getCachedThreadPool().execute(new Runnable(){
				@Override
				public void run() {
					try{
						Transport.send(mailMessage);
						
					} catch(MessagingException me){
						me.printStackTrace();
						LogUtil.e(tag,"Transport.send(emailMessage) errors!", me);
						JMiStatUtil.reportException(JMiApplication.getInstance().
								getApplicationContext(), me);
					}
				}
			});
			
			// true means only that the message was built and queued. Failures inside the runnable
			// are logged and reported but never returned.
			return true; 
		} catch (MessagingException ex) { 
			// Errors while building the message return false, and nothing is queued.
			LogUtil.e(tag, "MessagingException errors!", ex);
			ex.printStackTrace(); 
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(tag, "UnsupportedEncodingException", e);
			e.printStackTrace();
		}
		return false; 
	}

	/**
	 * 添加日志文件到邮件
	 * @param files 文件列表
	 * @param multipart multipart
	 * @param mailMessage 邮件消息
	 * @param fileCount 最多添加的日志文件数量
	 */
	private static void addLogFile(File[] files, Multipart multipart, 
			Message mailMessage, int fileCount) throws MessagingException,
			UnsupportedEncodingException {
		LogUtil.i(tag, "addLogFile is called");
		// A null or empty folder listing only logs a warning, and the mail goes out with no
		// attachments.
		if(files != null && files.length > 0){
			int i, n;
			//使用treemap，保证map里面按照lastModified降序排列
			Map<Long, File> fileMap = new TreeMap<Long, File>(new Comparator<Long>() {
				@Override
				public int compare(Long obj1, Long obj2) {
					// Reversed comparison sorts keys in descending order, so iteration starts with
					// the newest file.
					return obj2.compareTo(obj1);
				}
			});
			n = files.length;
			//找出所有两天内修改的文件
			for(i=0; i<n; i++){
				long cur = System.currentTimeMillis();
				LogUtil.d(tag, "时间差值：" + (cur - files[i].lastModified()));
				// 48*60*60*1000 = 172,800,000 ms, which is two days and fits in an int. A file
				// last modified 50 hours ago is skipped.
				if(cur - files[i].lastModified() < 48*60*60*1000){
					long key = files[i].lastModified();
					// Equal timestamps would overwrite each other, so the key is bumped 1 ms at a
					// time until it is free. Two files both at 1000 get keys 1000 and 1001, and
					// the second one then sorts first.
					while(fileMap.containsKey(key)){
						key ++;
						LogUtil.d(tag, "找到同一个时间的log file");
					}
					fileMap.put(key, files[i]);
				}
			}
			//fileMap.size为0，直接返回
			LogUtil.d(tag, "fileMap.size:" + fileMap.size());
			// Returns without setting content; sendMail sets the multipart itself afterwards.
			if(fileMap.size() == 0){
				return;
			}
			int count = 0;
			//选择数量为fileCount的几个日志文件，添加到附件中
			BodyPart attachmentBodyPart;
			FileDataSource fileDataSource;
			DataHandler dataHandler;
			Set<Long> keySet = fileMap.keySet();
			Iterator<Long> iter = keySet.iterator();
			while(iter.hasNext()){
				Long key = iter.next();
				// Checked before each attachment, so a fileCount of 2 with five recent files
				// attaches the two newest, and a fileCount of 0 attaches none.
				if(fileCount <= count){
					LogUtil.d(tag, "达到数量，不再添加文件");
					break;
				}
				LogUtil.d(tag, "添加第" + count + "个文件, lastModified:" + key +
						"\n差值：" + (System.currentTimeMillis() - key));
				
				attachmentBodyPart = new MimeBodyPart(); 
				fileDataSource = new FileDataSource(fileMap.get(key));
				dataHandler = new DataHandler(fileDataSource);
				attachmentBodyPart.setDataHandler(dataHandler);
				// MimeUtility.encodeText encodes non-ASCII file names so that they survive mail
				// headers.
				attachmentBodyPart.setFileName(MimeUtility.encodeText(dataHandler.getName())); 
				multipart.addBodyPart(attachmentBodyPart); 
				count ++;
			}
			mailMessage.setContent(multipart);
			return;
		}
		LogUtil.w(tag, "can not find log file");
	}
	
	/**
	 * Unlike sendMail, this sends on the calling thread, with one UTF-8 HTML part and no log
	 * files, and returns false on any MessagingException.
	 */
	@SuppressWarnings("unused")
	private static boolean sendHtmlMail(MailSenderInfo mailInfo) { 
		MyAuthenticator authenticator = null;
		Properties pro = mailInfo.getProperties();
		//如果需要身份认证，则创建一个密码验证器
		if (mailInfo.isValidate()) {
			authenticator = new MyAuthenticator(mailInfo.getUserName(), mailInfo.getPassword());  
		}
		//根据邮件会话属性和密码验证器构造一个发送邮件的session 
		Session sendMailSession = Session.getDefaultInstance(pro, authenticator);
		try { 
			// 根据session创建一个邮件消息
			Message mailMessage = new MimeMessage(sendMailSession); 
			// 创建邮件发送者地址
			Address from = new InternetAddress(mailInfo.getFromAddress()); 
			// 设置邮件消息的发送者 
			mailMessage.setFrom(from); 
			// 创建邮件的接收者地址，并设置到邮件消息中
			Address to = new InternetAddress(mailInfo.getToAddress()); 
			// Message.RecipientType.TO属性表示接收者的类型为TO
			mailMessage.setRecipient(Message.RecipientType.TO, to); 
			// 设置邮件消息的主题
			mailMessage.setSubject(mailInfo.getSubject()); 
			// 设置邮件消息发送的时间
			mailMessage.setSentDate(new Date()); 
			// MimeMultipart类是一个容器类，包含MimeBodyPart类型的对象
			Multipart mainPart = new MimeMultipart(); 
			// 创建一个包含HTML内容的MimeBodyPart
			BodyPart html = new MimeBodyPart(); 
			// 设置HTML内容
			html.setContent(mailInfo.getContent(), "text/html; charset=utf-8"); 
			mainPart.addBodyPart(html); 
			// 将MimeMultipart对象设置为邮件内容
			mailMessage.setContent(mainPart); 
			// 发送邮件
			Transport.send(mailMessage); 
			return true; 
		} catch (MessagingException ex) { 
			ex.printStackTrace(); 
		} 
		return false; 
	}

}
