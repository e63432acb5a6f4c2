/*
 * Issues and checks streaming tokens. genWowzaStreamingCard joins a TokenItem's five fields with
 * '&' and encrypts them through SecurityManager, using a key built from a fixed server string plus
 * an expiry two hours ahead. It returns "data=...&expired=...". verify reads those two parameters
 * back, rejects a past expiry, rebuilds the key from the same expiry, and decrypts and splits the
 * result into a new TokenItem, returning null on any failure.
 */
package com.zalvonor.wowza.utils;

public class TokenManager {
    private static final int IDX_CONTENT_ID = 0;
    private static final int IDX_ACCOUNT = 1;
    private static final int IDX_TRAILER = 2;
    private static final int IDX_DEVICE_ID = 3;
    private static final int IDX_PROGRAM = 4;
    /**
     * Five fields, which must match the count genQuery writes.
     */
    private static final int IDX_LENGTH = IDX_PROGRAM + 1;
    
    private static final String _SERVER_KEY_ = "SERVER_KEY_PLACEHOLDER";
    private static final long _SERVER_TIMEOUT_ = 2 * 60 * 60 * 1000; // 2 hours         
    
    /**
     * The order must match the IDX constants: content "v9", user "ann", trailer true, device "d1"
     * and program "p" give "v9&ann&1&d1&p"; a null field appears as "null".
     */
    private static String genQuery(TokenItem item) {

	  	StringBuilder sb = new StringBuilder();
	  	sb.append(item.getContentId());
	  	sb.append("&");
        sb.append(item.getUsername());
        sb.append("&");
        sb.append(item.isTrailer()?"1":"0");
        sb.append("&");
        sb.append(item.getDeviceId());     
        sb.append("&");
        sb.append(item.getProgram());
		return sb.toString();
	}
    /**
     * Built only from the server string and the expiry text, so verify can rebuild the same key
     * from the expired parameter alone.
     */
    private static String genKey(String expired) throws Exception{
        return SecurityManager.md5_string(_SERVER_KEY_ + expired);
    }
 
    public static String genWowzaStreamingCard(TokenItem item) throws Exception{
                   
        String expired = String.valueOf(System.currentTimeMillis() + _SERVER_TIMEOUT_);          
        String key = genKey(expired);
        String data = genQuery(item);          
        return  "data=" + SecurityManager.AES_encryptByHexKey(key, data) + "&" + "expired=" + expired;

    }
    public static TokenItem verify(String query){
        try{
            String[] lStr = query.split("&");
            String data = null;
            String expired = null;
    
            for(int i = 0; i < lStr.length; i++){
                // Splitting at the first '=' only keeps any '=' inside a value; a repeated
                // parameter name overrides the earlier one.
                String[] params = lStr[i].split("=", 2);

                if(params.length == 2){
                    System.out.println(params[0]);
                    if (params[0].equalsIgnoreCase("data")) data = params[1];
                    if (params[0].equalsIgnoreCase("expired")) expired = params[1];
                }
            }
            if (data == null || expired == null){
                System.out.println("data == null || expired == null");
                return null;
            }
            // A non-numeric expiry throws and ends in the catch, which returns null.
            if (Long.parseLong(expired) < System.currentTimeMillis()) {
                System.out.println("Timeout");
                return null;
            }
            String key = genKey(expired);
            String plainText = SecurityManager.AES_decryptByHexKey(key, data);
    
            String[] lresult = plainText.split("&");
             
            // split drops trailing empty strings, so an empty program field yields four parts and
            // is rejected.
            if (lresult.length != IDX_LENGTH){
                System.out.println("lresult.length != IDX_LENGTH --> " + lresult.length);                
                return null;
            }
            
            TokenItem ret = new TokenItem();
            ret.setContentId(lresult[IDX_CONTENT_ID]);
            ret.setUsername(lresult[IDX_ACCOUNT]);
            ret.setTrailer(lresult[IDX_TRAILER].equals("1")?true:false);
            ret.setDeviceId(lresult[IDX_DEVICE_ID]);   
            ret.setProgram(lresult[IDX_PROGRAM]);   
            return ret;
        }
        catch(Exception ex){
            return null;
        }
    }
}
