package com.melnelor.pcc.sms;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the SMS service; the scan covers com.melnelor so the beans under stubs/ are found too.
 */
@SpringBootApplication(scanBasePackages = "com.melnelor")
public class SmsApplication {

	public static void main(String[] args) {
		SpringApplication.run(SmsApplication.class, args);
	}

}
