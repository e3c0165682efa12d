/*
 * Each decrypt parses the hex, runs one CBC decryption with the IV and key built once in the
 * constructor, and strips the zero fill from the end.
 */
package com.solvirel.ginikoarabicdroidtab.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the service's payloads: hex text of AES/CBC ciphertext, zero-padded as PHP's mcrypt
 * pads it, with the iv and seckey of the login response as IV and key.
 */
public class MCrypt
{
	private IvParameterSpec ivSpec;
	private SecretKeySpec keySpec;

	public MCrypt(String inIV, String inSeckey)
	{
		// Uses the strings' bytes in the platform's default charset; AES needs a 16-, 24- or
		// 32-byte key and a 16-byte IV, or cipher.init throws.
		this.ivSpec = new IvParameterSpec(inIV.getBytes());
		this.keySpec = new SecretKeySpec(inSeckey.getBytes(), "AES");
	}

	/**
	 * Returns the plain bytes with the trailing zero padding removed.
	 */
	public byte[] decrypt(String inHexText) throws Exception
	{
		// Two hex characters make one byte, so "0aff" gives {0x0a, 0xff}; a final odd character is
		// dropped because the length is halved with integer division.
		byte[] encrypted = new byte[inHexText.length() / 2];
		for (int i = 0; i < encrypted.length; i++)
			encrypted[i] = (byte) Integer.parseInt(inHexText.substring(2 * i, 2 * i + 2), 16);

		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		byte[] decrypted = cipher.doFinal(encrypted);

		int len = decrypted.length;
		// Only trailing zeros are removed, so 16 decrypted bytes whose last three are zero return
		// 13 bytes.
		while (len > 0 && decrypted[len - 1] == 0)
			len--;
		return Arrays.copyOf(decrypted, len);
	}
}
