/*
 * Two attribute-name lists for remote and temporary passwords. Each starts with a length name,
 * followed by four names whose suffixes run 1234, 5678, 9101112 and 13141516.
 */
package com.galdarix.ubot.command;

public interface smartControlCommand {


    /**
     * haier_remotepwd 远程密码
     */
    String sGrpCmdListone[] = {"haier_remotepwdlength", "haier_remotepwd1234", "haier_remotepwd5678","haier_remotepwd9101112","haier_remotepwd13141516"};
    /**
     * haier_temppwd 临时密码
     */
    String sGrpCmdListotow[] = {"haier_temppwdlength", "haier_temppwd1234", "haier_temppwd5678", "haier_temppwd9101112","haier_temppwd13141516"};

}
