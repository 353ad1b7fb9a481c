package base

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity(@LayoutRes layoutRes: Int) : AppCompatActivity(layoutRes)
