// Stand-in for the sign-in SDK's request data of one call; the stand-in reads nothing from it.
package com.baidu.sapi2.dto;

public class VoiceVerifyDTO {
}
