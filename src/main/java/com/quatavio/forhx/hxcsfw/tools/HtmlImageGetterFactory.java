/*
 * Supplies an Html.ImageGetter that turns each img source into a Drawable. It first reads the
 * source as a URL. If anything throws, it decodes the Base64 text after the first comma, as in a
 * data URI. Whatever is obtained is drawn at four times its own size.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;

import java.io.InputStream;
import java.net.URL;

public class HtmlImageGetterFactory {

	public static Html.ImageGetter createImageGetter(){  	  

       Html.ImageGetter mImg = new Html.ImageGetter() {  
  
                @Override  
                public Drawable getDrawable(String source) {  
                    Drawable drawable = null;  
                    Bitmap bitmap = null;
                      
                    try {  
                        //对网络上的资源处理  
                        InputStream in = new URL(source).openStream();
                        try {
                            drawable = Drawable.createFromStream(in, "");
                        } finally {
                            in.close();
                        }
                    } catch (Exception e) {  
                        //无法按网络地址读取时按base64数据解析
                        String[] parts = source.split(",");
                        if (parts.length > 1) {
							byte[] data = Base64.decode(parts[1].getBytes(), Base64.DEFAULT);
							
							if (data != null) {
							
								bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
							
								drawable = new BitmapDrawable(bitmap);
							} 
                        }
                        e.printStackTrace();  
                    }  

                        // For example, a 20×10 image gets bounds 0,0,80,40; when both reads
                        // failed, null is returned unchanged.
                        if (drawable != null) {
                            //按原图尺寸放大四倍显示
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*4, drawable.getIntrinsicHeight()*4); 
                        }
                                
                    return drawable;  
                }  
            };  
          
            return mImg;  
        }  
}
