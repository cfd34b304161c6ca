/*
 * Single no-argument notification callback, registered through CallBackUtils or ShareUtils.
 */
package club.bravevex.lovebook.services;

public interface NoticeCallBack {
    public void ISComing();
}
