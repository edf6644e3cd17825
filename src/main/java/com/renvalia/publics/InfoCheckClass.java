/*
 * Checks form input for phone numbers, e-mail, names, member numbers, card numbers, passwords and
 * string equality through one shared instance. Each regex check compiles its pattern afresh,
 * stores pattern and matcher in instance fields and returns whether the whole input matches.
 * Overloads taking String and CharSequence are chosen by the argument's compile-time type, so a
 * String never reaches the CharSequence versions.
 */
package com.renvalia.publics;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InfoCheckClass {
	
	
	/**
	 * Created lazily on the first getInstance() call and reused afterwards.
	 */
	private static InfoCheckClass mInstance;
	 /**
	  * These fields only hold the most recent call's pattern, matcher and input; each later call
	  * on the shared instance overwrites them.
	  */
	 private Pattern pattern;
	 private Matcher matcher;
	 private CharSequence inputStr;
	
	 public static InfoCheckClass getInstance(){
		 if(mInstance == null){
			 mInstance = new InfoCheckClass();
		 }
		 return mInstance;
	 }
	 
	 /**
	  * A String argument always lands here: the only test is non-empty and exactly 11 characters,
	  * so "abcdefghijk" passes.
	  */
	 public boolean checkPhone(String mobile){
			if(TextUtils.isEmpty(mobile))
				return false ;
			else
				return mobile.length() != 11 ? false : true;
		}
	 
	 /**
	  * Reached only with a non-String CharSequence; requires "1", one character from the bracketed
	  * class, then nine digits.
	  */
	 public boolean checkPhone(CharSequence str){
	     pattern = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
	     matcher = pattern.matcher(str);
	     return matcher.matches();
	 }
	 
	 
	 /**
	  * Unlike checkPhone(String), this String form applies the full 11-character regex.
	  */
	 public boolean checkPhone2(String str){
	     this.inputStr=str;
	     pattern = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
	     matcher = pattern.matcher(inputStr);
	     return matcher.matches();
	 }
	 
	 public boolean checkPhone2(CharSequence str){
	     pattern = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
	     matcher = pattern.matcher(str);
	     return matcher.matches();
	 }
	 
	 
	 public boolean checkEmail(String str){
	     this.inputStr=str;
	     // Leading and trailing whitespace is allowed, so " a.b@x-y.com " matches.
	     pattern = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
	     matcher = pattern.matcher(inputStr);
	     return matcher.matches();
	 }
	 
	 public boolean checkEmail(CharSequence str){
	     pattern = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
	     matcher = pattern.matcher(str);
	     return matcher.matches();
	 }
	 
	 public boolean checkName(String str){
		    this.inputStr=str;
		     pattern = Pattern.compile("^[\u4e00-\u9fa5](([\u4e00-\u9fa5]|\\s){1,4})$");
		     matcher = pattern.matcher(inputStr);
		     return matcher.matches();
	}     
	 
	 public boolean checkName(CharSequence str){
		 pattern = Pattern.compile("^[\u4e00-\u9fa5](([\u4e00-\u9fa5]|\\s){1,4})$");
		 matcher = pattern.matcher(str);
	     return matcher.matches();
	 } 

	 public boolean checkMemberNumber(String str){
		     this.inputStr=str;
		     // Two or three letters followed by exactly nine digits, e.g. "AB123456789".
		     pattern = Pattern.compile("^[A-Za-z]{2,3}[0-9]{9}$");
		     matcher = pattern.matcher(inputStr);
		     return matcher.matches();
		 }
		 
	 public boolean checkMemberNumber(CharSequence str){
		     pattern = Pattern.compile("^[A-Za-z]{2,3}[0-9]{9}$");
		     matcher = pattern.matcher(str);
		     return matcher.matches();
	 }	
	 
	 public boolean checkOilCard(String str){
		     this.inputStr=str;
		     // A fixed twelve-digit prefix followed by exactly seven digits, 19 digits in all.
		     pattern = Pattern.compile("^(100011410000)\\d{7}$");
		     matcher = pattern.matcher(inputStr);
		     return matcher.matches();
		 }
		 
	 public boolean checkOilCard(CharSequence str){
		     pattern = Pattern.compile("^(100011410000)\\d{7}$");
		     matcher = pattern.matcher(str);
		     return matcher.matches();
	 }
	 
	 
	//检查密码
	public boolean checkPassword(String str){
		  // matches() needs the whole string, so no anchors are needed; this String form accepts 6
		  // to 20 ASCII letters or digits.
		  this.inputStr=str;
		  pattern = Pattern.compile("[a-zA-Z0-9]{6,20}");
		  matcher=pattern.matcher(inputStr);
		  return matcher.matches();
	  }
	 
	public boolean checkPassword(CharSequence str){
		  // The CharSequence form accepts up to 30 characters, so the same password can pass here
		  // and fail the String form.
		  pattern = Pattern.compile("[a-zA-Z0-9]{6,30}");
		  matcher=pattern.matcher(str);
		  return matcher.matches();
	 }
	 
	
	
	//验证是否一致
	public boolean checkUniformity(String str1,String str2){
		// Any null argument gives false, even when both are null.
		if(str1!=null&&str2!=null){
			  if(str1.equals(str2)){
				  return true;		
			  }else{
				  return false;
			  }
		}else{
			return false;
		}
	}
	 
	//为空串时返回true
	public boolean checkEmpty(String str){
		
		// Calling equals() on the literal makes null return false, and only a zero-length string
		// returns true.
		if(("").equals(str)){
			return true;
		}else{
			return false;
		}
	} 
	 
}
