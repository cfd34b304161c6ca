package club.bravevex.lovebook.bean;

/**
 * 找回密码/注册的返回
 */
public class RegisterBean {
}
