package ou.gamevn.hanller;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the saved values (ruby score, question index). Any key string works: its MD5 digest is
 * the 128-bit AES key. The cipher text is written as hex.
 */
public class MCrypt {

	private static Cipher getCipher(int mode, String key) throws Exception {
		byte[] keybytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keybytes, "AES"));
		return cipher;
	}

	public static String encrypt(String key, String text) throws Exception {
		byte[] data = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			hex.append(String.format("%02x", data[i] & 0xff));
		}
		return hex.toString();
	}

	public static String decrypt(String key, String text) throws Exception {
		byte[] data = new byte[text.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(getCipher(Cipher.DECRYPT_MODE, key).doFinal(data), "UTF-8");
	}
}
